/*
 * Checks the dispatchers that ResultDispatcherFactory.select returns: mode 1 delivers a result to
 * a list of listeners, and mode 2 reaches a primary listener first and then the list. Every
 * Recorder writes its name into one shared log, so the log shows both who was reached and in what
 * order, while its results list keeps the objects for identity checks. Results that require login
 * pass through the UserService from ServiceLocator, whose signed-in user each test first clears,
 * and the tests cover the passed-through, error and null cases.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.yao.guang.base.beans.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class ResultDispatcherFactoryTest {
    /** Records what reaches it, under its name, in the shared log. */
    private static final class Recorder implements ResultListener {
        final String name;
        final List<String> log;
        /**
         * Kept so that tests can assertSame on the exact object delivered, not only on its
         * arrival.
         */
        final List<ApiResult> results = new ArrayList<>();

        Recorder(String name, List<String> log) {
            this.name = name;
            this.log = log;
        }

        @Override
        public void onResult(ApiResult result) {
            log.add(name);
            results.add(result);
        }

        @Override
        public void onUserInfo(UserInfo user) {
        }

        @Override
        public void onResp(BaseResp baseResp) {
            // The " resp" suffix tells onResp calls apart from onResult calls in the shared log.
            log.add(name + " resp");
        }
    }

    private final List<String> log = new ArrayList<>();
    private final Recorder primary = new Recorder("primary", log);
    private final Recorder one = new Recorder("one", log);
    private final Recorder two = new Recorder("two", log);
    /**
     * Both lists hold one and two, each in its own ArrayList, because the dispatchers drop
     * listeners after use, which a fixed-size Arrays.asList list would not allow, and because one
     * list must not empty the other.
     */
    private final ResultDispatcherFactory factory = new ResultDispatcherFactory(
            new ArrayList<>(Arrays.asList(one, two)), new ArrayList<>(Arrays.asList(one, two)), primary);

    @Before
    public void nobodySignedIn() {
        // The signed-in user lives in a service reached through ServiceLocator, not in this test
        // object, so it is cleared before each test to start with nobody signed in.
        ServiceLocator.get(UserService.class).setUserInfo(null);
    }

    private static ApiResult needingLogin(boolean loggedIn) {
        ApiResult result = new ApiResult();
        // requiresLogin with loggedIn false sends the result through UserService; with loggedIn
        // true the tests below see it delivered unchanged.
        result.setRequiresLogin(true);
        result.setLoggedIn(loggedIn);
        return result;
    }

    @Test
    public void listDispatcherSendsTheResultOnceToEveryListenerThenForgetsThem() {
        ResultListener dispatcher = factory.select(1);
        ApiResult result = new ApiResult();
        dispatcher.onResult(result);
        dispatcher.onResult(new ApiResult());
        // The second result reaches nobody: after the first delivery the list dispatcher has no
        // listeners left.
        assertEquals(Arrays.asList("one", "two"), log);
        assertSame(result, one.results.get(0));
        // select(0) returns the very instance that select(1) gave.
        assertSame(dispatcher, factory.select(0));
    }

    @Test
    public void chainedDispatcherReachesItsPrimaryFirstAndKeepsOnlyIt() {
        ResultListener dispatcher = factory.select(2);
        dispatcher.onResult(new ApiResult());
        dispatcher.onResult(new ApiResult());
        // The first result reaches primary, one and two; the second reaches only primary, because
        // the list is dropped and the primary kept.
        assertEquals(Arrays.asList("primary", "one", "two", "primary"), log);
    }

    @Test
    public void nullResultBecomesAnErrorResult() {
        factory.select(2).onResult(null);
        // A null result is replaced by an ApiResult with error code -1.
        assertEquals(-1, primary.results.get(0).getErrorCode());
        // The same replacement object, not a copy, reaches both primary and the list.
        assertSame(primary.results.get(0), two.results.get(0));
    }

    @Test
    public void loginResultGoesThroughTheUserServiceUnlessLoggedIn() {
        ApiResult loggedIn = needingLogin(true);
        factory.select(1).onResult(loggedIn);
        // Delivered unchanged even though nobody is signed in, because loggedIn is true.
        assertSame(loggedIn, one.results.get(0));

        // With a user signed in, a result with loggedIn false comes out of UserService as the same
        // object.
        ServiceLocator.get(UserService.class).setUserInfo(new UserInfo("u1"));
        ApiResult signedIn = needingLogin(false);
        factory.select(2).onResult(signedIn);
        assertSame(signedIn, primary.results.get(0));
    }

    @Test
    public void userServiceErrorBecomesAResultWithItsCodeAndMessage() {
        // With nobody signed in, each mode gets a new ApiResult carrying UserService's code and
        // message; mode 1 is read from one and mode 2 from primary, each recorder's first result.
        for (int mode : new int[] {1, 2}) {
            Recorder listener = mode == 1 ? one : primary;
            factory.select(mode).onResult(needingLogin(false));
            ApiResult error = listener.results.get(0);
            assertEquals(UserService.NOT_SIGNED_IN, error.getErrorCode());
            assertEquals("No user is signed in", error.getErrorMessage());
        }
    }

    @Test
    public void onRespReachesEveryListener() {
        BaseResp resp = new BaseResp() {
            @Override
            public int getType() {
                return 0;
            }

            @Override
            public boolean checkArgs() {
                return true;
            }
        };
        factory.select(1).onResp(resp);
        factory.select(2).onResp(resp);
        // Mode 1 reaches one and two; mode 2 reaches primary first and then one and two again.
        assertEquals(Arrays.asList("one resp", "two resp", "primary resp", "one resp", "two resp"), log);
    }
}
