/*
 * Robolectric tests for GsonTools. getObj must map a login reply's code and nested data fields
 * onto BeanLogin and throw on a body that is not JSON. getListObj must build a list of the given
 * element type and return null for the JSON literal null.
 */
package cc.shinichi.library.tool;

import com.selrevan.selrevan.bean.BeanLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class GsonToolsTest {

    @Test
    public void readsLoginAnswerAndRejectsMalformedBody() throws Exception {
        BeanLogin login = GsonTools.getObj("{\"code\":\"1\",\"msg\":\"ok\",\"data\":{\"UCode\":\"u1\","
                + "\"NickName\":\"Ann\",\"isNew\":1}}", BeanLogin.class);
        assertEquals("1", login.getCode());
        assertEquals("u1", login.getData().getUCode());
        assertEquals(1, login.getData().getIsNew());
        // Any exception passes this check, whatever its type; only a silent parse fails the test.
        try {
            GsonTools.getObj("<html>502</html>", BeanLogin.class);
            fail("malformed body parsed");
        } catch (Exception expected) {
        }
    }

    @Test
    public void listsEachElementAsItsTypeAndNullForNoList() throws Exception {
        List<BeanLogin.DataBean> users = GsonTools.getListObj("[{\"UCode\":\"a\"},{\"UCode\":\"b\"}]", BeanLogin.DataBean.class);
        assertEquals("b", users.get(1).getUCode());
        // "null" is valid JSON, so the call must return null rather than throw.
        assertNull(GsonTools.getListObj("null", BeanLogin.DataBean.class));
    }
}
