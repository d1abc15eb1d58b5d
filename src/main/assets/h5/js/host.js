// The shop server the pages ask through the Android bridge: the same address as the app's R.string.host.
var HOST = "http://127.0.0.1:8095/";

function query(name) {
    var m = new RegExp("[?&]" + name + "=([^&]*)").exec(location.search);
    return m ? decodeURIComponent(m[1]) : "";
}
