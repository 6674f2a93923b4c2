// Stand-in for the B4A JSON library: JSONParser and JSONGenerator on org.json. Objects become Maps,
// arrays Lists, null stays null.
package anywheresoftware.b4a.objects.collections;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JSONParser {
	private String text;

	public void Initialize(String text) {
		this.text = text;
	}

	public Map NextObject() throws JSONException {
		return toMap(new JSONObject(new JSONTokener(text)));
	}

	public List NextArray() throws JSONException {
		return toList(new JSONArray(new JSONTokener(text)));
	}

	private static Object fromJson(Object o) throws JSONException {
		if (o instanceof JSONObject) return toMap((JSONObject) o).getObject();
		if (o instanceof JSONArray) return toList((JSONArray) o).getObject();
		return o == JSONObject.NULL ? null : o;
	}

	private static Map toMap(JSONObject j) throws JSONException {
		Map m = new Map();
		m.Initialize();
		for (Iterator<String> it = j.keys(); it.hasNext();) {
			String k = it.next();
			m.Put(k, fromJson(j.get(k)));
		}
		return m;
	}

	private static List toList(JSONArray a) throws JSONException {
		List l = new List();
		l.Initialize();
		for (int i = 0; i < a.length(); i++) l.Add(fromJson(a.get(i)));
		return l;
	}

	public static class JSONGenerator {
		private JSONObject json;

		public void Initialize(Map map) throws JSONException {
			json = (JSONObject) toJson(map);
		}

		private static Object toJson(Object o) throws JSONException {
			if (o instanceof Map) o = ((Map) o).getObject();
			if (o instanceof List) o = ((List) o).getObject();
			if (o instanceof java.util.Map) {
				JSONObject j = new JSONObject();
				for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) o).entrySet()) j.put(String.valueOf(e.getKey()), toJson(e.getValue()));
				return j;
			}
			if (o instanceof java.util.List) {
				JSONArray a = new JSONArray();
				for (Object x : (java.util.List<?>) o) a.put(toJson(x));
				return a;
			}
			if (o == null) return JSONObject.NULL;
			if (o instanceof Number || o instanceof Boolean || o instanceof String) return o;
			return String.valueOf(o);
		}

		public String ToString() {
			return json.toString();
		}
	}
}
