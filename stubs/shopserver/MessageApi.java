// The stand-in shop server (part): my messages — list, read (marks it read), delete.
package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.page;

class MessageApi {
    static void register(ShopServer s) {
        // Message / MessageUI: mine and the ones to everyone (userId 0), newest first; status 0 unread, 1 read
        s.api("MessageList", r -> {
            String me = r.login().getString("userId");
            List<Object> all = new ArrayList<>();
            for (Object o : s.list("messages")) {
                JSONObject m = (JSONObject) o;
                if (!me.equals(m.getString("userId")) && m.getIntValue("userId") != 0) continue;
                JSONObject j = new JSONObject(true);
                j.put("id", m.get("id")); j.put("type", m.get("type"));
                j.put("title", m.get("title")); j.put("content", m.get("content"));
                j.put("sendtime", m.get("time")); j.put("status", m.getIntValue("isread"));
                all.add(j);
            }
            all.sort((a, b) -> ((JSONObject) b).getString("sendtime").compareTo(((JSONObject) a).getString("sendtime")));
            return ok("", page(all, r.getInt("page", 1), r.getInt("size", 10)));
        });
        // Message_Details / MeaageDetialUI: id -> title, content; the message is read from now on
        s.api("MessageInfo", r -> {
            JSONObject m = s.find("messages", "id", r.need("id", "消息不存在"));
            if (m == null) throw fail("-1", "消息不存在");
            m.put("isread", 1);
            JSONObject d = new JSONObject(true);
            d.put("title", m.get("title")); d.put("content", m.get("content"));
            return ok("", d);
        });
        s.api("deleteMessageById", r -> {
            JSONObject m = s.find("messages", "id", r.need("id", "消息不存在"));
            if (m == null) throw fail("-1", "消息不存在");
            s.list("messages").remove(m);
            return ok("删除成功", "");
        });
    }
}
