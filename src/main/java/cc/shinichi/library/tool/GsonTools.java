/*
 * Static helpers that convert between JSON strings and objects, each creating a fresh Gson.
 * getListObj first parses the text into a JSON tree, then converts each array element to the given
 * class.
 */
package cc.shinichi.library.tool;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class GsonTools {

    public static <T> T getObj(String json, Class<T> obj) throws Exception {
        Gson gson = new Gson();
        return gson.fromJson(json, obj);

    }

    public static String toJson(Object obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);

    }

    public static <T> List<T> getListObj(String jsonArray, Class<T> obj) throws Exception {
        List<T> mList = new ArrayList<T>();
        Gson gson = new Gson();
        // 逐个元素按 obj 类型解析，避免泛型擦除得到 Map
        JsonElement element = gson.fromJson(jsonArray, JsonElement.class);
        // Null input or a JSON null returns null rather than an empty list. Input that is not an
        // array makes getAsJsonArray throw IllegalStateException.
        if (element == null || element.isJsonNull()) {
            return null;
        }
        for (JsonElement item : element.getAsJsonArray()) {
            mList.add(gson.fromJson(item, obj));
        }
        return mList;
    }


}
