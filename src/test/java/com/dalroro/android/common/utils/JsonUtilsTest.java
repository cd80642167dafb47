/*
 * Maps a JSON object into User with JsonUtils.toBean. The checks show that string and number
 * values convert into long and boolean fields, that setters win over direct field access, and that
 * nested objects and arrays become Address objects. Unknown keys and null values cause no error.
 * The test also covers toList on its own, parse on text that is not JSON, and getString on a JSON
 * null.
 */
package com.dalroro.android.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The mapping every API answer goes through (AppApi: toBean, toList).
 */
@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    public static class Address {
        public String area;
    }

    public static class User {
        public long id;
        public boolean vip;
        public Address address;
        public List<Address> homes;
        /**
         * name is private and has a setter, so the "set:" prefix in the result proves the setter
         * was used.
         */
        private String name;
        private ArrayList<Object> rows;

        public void setName(String name) {
            this.name = "set:" + name;
        }

        /**
         * Two setters differ only in case and parameter type. The assertion that casts the first
         * row to Address passes only if the rows were converted, which setRows does through
         * toList.
         */
        public void setrows(ArrayList<Object> rows) {
            this.rows = rows;
        }

        public void setRows(JSONArray rows) throws Exception {
            this.rows = JsonUtils.toList(rows, Address.class);
        }
    }

    @Test
    public void beansAreFilledThroughSettersAndFields() throws Exception {
        // "id" is the string "42" but must end up as the long 42, and "vip" is 1 but must become
        // true. The keys "unknown" and "gone" match no member and must be skipped.
        JSONObject json = JsonUtils.parse("{\"id\":\"42\",\"vip\":1,\"name\":\"Ann\",\"unknown\":3,\"address\":{\"area\":\"North\"},"
                + "\"homes\":[{\"area\":\"A\"},{\"area\":\"B\"}],\"rows\":[{\"area\":\"R\"}],\"gone\":null}");
        User user = (User) JsonUtils.toBean(json, User.class);

        assertEquals(42L, user.id);
        assertTrue(user.vip);
        assertEquals("set:Ann", user.name);
        assertEquals("North", user.address.area);
        assertEquals("B", user.homes.get(1).area);
        assertEquals("R", ((Address) user.rows.get(0)).area);

        ArrayList list = JsonUtils.toList(new JSONArray("[{\"area\":\"X\"}]"), Address.class);
        assertEquals("X", ((Address) list.get(0)).area);
        // Text that is not JSON parses to null instead of throwing, and a JSON null read through
        // getString comes back as null.
        assertNull(JsonUtils.parse("<html>"));
        assertNull(JsonUtils.getString(json, "gone"));
    }
}
