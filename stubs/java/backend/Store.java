/*
 * Part of the backend stand-in (see BackendServer): its tables, each loaded from
 * stubs/seed/<name>.json (a JSON array of rows) on first use, then kept in memory.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Store {

    final Map<String, List<JSONObject>> tables = new HashMap<>();

    public synchronized List<JSONObject> table(String name) {
        List<JSONObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            try (InputStream in = Store.class.getResourceAsStream("/seed/" + name + ".json")) {
                if (in != null) {
                    rows.addAll(JSON.parseArray(new String(BackendServer.read(in), StandardCharsets.UTF_8), JSONObject.class));
                }
            } catch (Exception e) {
                throw new IllegalStateException("seed " + name, e);
            }
            tables.put(name, rows);
        }
        return rows;
    }

    public synchronized List<JSONObject> where(String name, Predicate<JSONObject> test) {
        return table(name).stream().filter(test).collect(Collectors.toList());
    }

    public synchronized JSONObject find(String name, String key, Object value) {
        for (JSONObject row : table(name)) {
            if (Objects.equals(String.valueOf(row.get(key)), String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    /** Adds the row with the next free "id" and returns it. */
    public synchronized JSONObject insert(String name, JSONObject row) {
        int id = 0;
        for (JSONObject other : table(name)) {
            id = Math.max(id, other.getIntValue("id"));
        }
        row.put("id", id + 1);
        table(name).add(row);
        return row;
    }

    public synchronized boolean delete(String name, Predicate<JSONObject> test) {
        return table(name).removeIf(test);
    }

    /** The page the call asks for ("page" from 1, "pagesize"), as {"content": rows, "totalcount": n}. */
    public static JSONObject page(List<JSONObject> rows, Call call) {
        int size = call.getInt("pagesize", 15);
        int from = Math.max(0, (call.getInt("page", 1) - 1) * size);
        JSONObject answer = new JSONObject();
        answer.put("content", rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
        answer.put("totalcount", rows.size());
        return answer;
    }

    /** Where row index stands among rows, with the id, title and address of its neighbours (prev/next answers). */
    public static JSONObject preAndNext(List<JSONObject> rows, int index, String id, String title, String url) {
        JSONObject answer = new JSONObject();
        answer.put("currentindex", index + 1);
        answer.put("totalcount", rows.size());
        if (index > 0) {
            answer.put("prefindid", rows.get(index - 1).get(id));
            answer.put("pretitle", rows.get(index - 1).get(title));
            answer.put("preurl", rows.get(index - 1).get(url));
        }
        if (index < rows.size() - 1) {
            answer.put("nextfindid", rows.get(index + 1).get(id));
            answer.put("nexttitle", rows.get(index + 1).get(title));
            answer.put("nexturl", rows.get(index + 1).get(url));
        }
        return answer;
    }
}
