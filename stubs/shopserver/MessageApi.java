// The stand-in shop server (part): my messages — list, read (marks it read), delete.
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.page;

class MessageApi {
    static void register(ShopServer s) {
        // Message / MessageUI: mine, notices to everyone included, newest first; status 0 unread, 1 read
        s.api("MessageList", r -> {
            List<Object> all = new ArrayList<>();
            for (JSONObject m : inbox(s, r.login())) {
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

    /** The user's messages. A notice to everyone (userId 0) comes in once as the user's own copy, read and deleted by that user alone. */
    static List<JSONObject> inbox(ShopServer s, JSONObject u) {
        for (Object o : s.list("messages").toArray()) {
            JSONObject m = (JSONObject) o;
            JSONArray sent = m.getJSONArray("sentto");
            if (m.getIntValue("userId") != 0 || sent != null && sent.contains(u.get("userId"))) continue;
            if (sent == null) m.put("sentto", sent = new JSONArray());
            sent.add(u.get("userId"));
            JSONObject mine = new JSONObject(true);
            mine.putAll(m);
            mine.remove("sentto");
            mine.put("id", s.nextId());
            mine.put("userId", u.get("userId"));
            s.list("messages").add(mine);
        }
        return s.mine("messages", u);
    }
}
