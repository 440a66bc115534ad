package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class LoginPageTest {

    @BeforeClass
    public static void startApp() throws Exception {
        Phone.start();
    }

    @Test
    public void signInWithNicknameAndRemoteKeyOpensTheMenu() throws Exception {
        Phone.type("twitid", "alice");
        Phone.type("twitpwd", "key123");
        Phone.click(Phone.handler("u1_input3_onclick"));
        Phone.waitForPage("menu.html");
    }
}
