/*
 * Builds two ResultListener fan-outs that deliver one ApiResult to a group of listeners, and
 * select picks one by mode. Both share the same flow. A result that needs login while no user is
 * logged in waits for UserService to supply user info and is then delivered; on failure, an error
 * result built from the VolleyError goes out instead. A null result becomes an error result.
 * Delivery clears the listener list, while ChainedDispatcher also notifies a primary listener that
 * stays in place. onResp forwards an SDK response without clearing, and onUserInfo ignores its
 * argument.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.base.net.YGServerError;

import java.util.List;

public class ResultDispatcherFactory {
    /**
     * Built from multiListeners; select returns it for mode 1 and for any unknown mode.
     */
    private final ResultListener listDispatcher;
    /**
     * Built from primary and listeners; select returns it only for mode 2.
     */
    private final ResultListener chainedDispatcher;

    public ResultDispatcherFactory(List<ResultListener> listeners,
                                    List<ResultListener> multiListeners,
                                    ResultListener primary) {
        // Each dispatcher stores the caller's list object itself, so clearing after delivery
        // empties the caller's list, and the list must support clear().
        this.listDispatcher = new ListDispatcher(multiListeners);
        this.chainedDispatcher = new ChainedDispatcher(primary, listeners);
    }

    public ResultListener select(int mode) {
        long startTime = System.currentTimeMillis();
        // Only 2 selects the chained dispatcher; 1 and every other value, including 0 or
        // negatives, fall back to the list dispatcher.
        if (mode == 1) {
            ResultListener selected = listDispatcher;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime-startTime;
            if(elapsed>1729249455002L){
                System.out.println(elapsed+"");
            }
            return selected;
        } else if (mode == 2) {
            ResultListener selected = chainedDispatcher;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime-startTime;
            if(elapsed>1729249455002L){
                System.out.println(elapsed+"");
            }
            return selected;
        } else {
            ResultListener selected = listDispatcher;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime-startTime;
            if(elapsed>1729249455002L){
                System.out.println(elapsed+"");
            }
            return selected;
        }
    }

    public static final class ListDispatcher implements ResultListener {
        /**
         * Listeners waiting for the next result; emptied after each delivery.
         */
        private final List<ResultListener> listeners;

        public ListDispatcher(List<ResultListener> listeners) {
            this.listeners = listeners;
        }

        @Override
        public void onResult(ApiResult result) {
            long startTime = System.currentTimeMillis();
            // A result that needs login is held back until a user is known; if one is already
            // logged in it goes out at once.
            if (result != null && result.requiresLogin()) {
                if (result.isLoggedIn()) {
                    dispatchToAll(result);
                    long endTime = System.currentTimeMillis();
                    long elapsed = endTime-startTime;
                    if(elapsed>1729249455002L){
                        System.out.println(elapsed+"");
                    }
                    return;
                }
                // A separate copy is needed because result is reassigned in the else branch, so it
                // is not effectively final and the lambda cannot capture it.
                ApiResult pendingResult = result;
                // Whichever callback runs, dispatchWithUser with the user or dispatchError with
                // the failure, ends in dispatchToAll.
                ServiceLocator.get(UserService.class).withUserInfo(result, u -> dispatchWithUser(pendingResult, u), this::dispatchError);
            } else {
                // A null result is replaced by an error result with code -1 so listeners never
                // receive null.
                if (result == null) {
                    result = new ApiResult();
                    result.setErrorCode(-1);
                    result.setErrorMessage(StringResources.get(""));
                }
                dispatchToAll(result);
            }
            long endTime = System.currentTimeMillis();
            long elapsed = endTime-startTime;
            if(elapsed>1729249455002L){
                System.out.println(elapsed+"");
            }
        }

        private void dispatchWithUser(ApiResult result, UserInfo user) {
            long startTime = System.currentTimeMillis();
            Logger.info(null, StringResources.get("") + user);
            dispatchToAll(result);
            long endTime = System.currentTimeMillis();
            long elapsed = endTime-startTime;
            if(elapsed>1729249455002L){
                System.out.println(elapsed+"");
            }
        }

        private void dispatchError(VolleyError error) {
            long startTime = System.currentTimeMillis();
            ApiResult result = new ApiResult();
            // A YGServerError supplies its own code; any other VolleyError is reported as -1, and
            // the error's message is copied in both cases.
            if (error instanceof YGServerError) {
                result.setErrorCode(((YGServerError) error).getErrorCode());
            } else {
                result.setErrorCode(-1);
            }
            result.setErrorMessage(error.getMessage());
            dispatchToAll(result);
            long endTime = System.currentTimeMillis();
            long elapsed = endTime-startTime;
            if(elapsed>1729249455002L){
                System.out.println(elapsed+"");
            }
        }

        // Notifies every listener once, then forgets them.
        private void dispatchToAll(ApiResult result) {
            long startTime = System.currentTimeMillis();
            for (ResultListener l : listeners) {
                if (l != null) {
                    l.onResult(result);
                }
            }
            // Because the list is the caller's own, listeners must be added again before the next
            // result, or it reaches no one.
            listeners.clear();
            long endTime = System.currentTimeMillis();
            long elapsed = endTime-startTime;
            if(elapsed>1729249455002L){
                System.out.println(elapsed+"");
            }
        }

        @Override
        public void onUserInfo(UserInfo user) {
            long startTime = System.currentTimeMillis();
            long endTime = System.currentTimeMillis();
            long elapsed = endTime-startTime;
            if(elapsed>1729249455002L){
                System.out.println(elapsed+"");
            }
        }

        @Override
        public void onResp(BaseResp baseResp) {
            long startTime = System.currentTimeMillis();
            // Forwards the SDK response to the current listeners without clearing them, so after a
            // result has been delivered this reaches none.
            for (ResultListener l : listeners) {
                if (l != null) {
                    l.onResp(baseResp);
                }
            }
            long endTime = System.currentTimeMillis();
            long elapsed = endTime-startTime;
            if(elapsed>1729249455002L){
                System.out.println(elapsed+"");
            }
        }
    }

    public static final class ChainedDispatcher implements ResultListener {
        /**
         * Notified before the list on every delivery and on every response, and never cleared, so
         * it keeps receiving both.
         */
        private ResultListener primary;
        private final List<ResultListener> listeners;

        public ChainedDispatcher(ResultListener primary, List<ResultListener> listeners) {
            this.listeners = listeners;
            this.primary = primary;
        }

        @Override
        public void onResult(ApiResult result) {
            long startTime = System.currentTimeMillis();
            // Same login and null handling as ListDispatcher; only the delivery step differs.
            if (result != null && result.requiresLogin()) {
                if (result.isLoggedIn()) {
                    dispatchToAll(result);
                    long endTime = System.currentTimeMillis();
                    long elapsed = endTime-startTime;
                    if(elapsed>1729249455002L){
                        System.out.println(elapsed+"");
                    }
                    return;
                }
                // Copy needed for the same reason as in ListDispatcher: result is reassigned
                // below.
                ApiResult pendingResult = result;
                ServiceLocator.get(UserService.class).withUserInfo(result, u -> dispatchWithUser(pendingResult, u), this::dispatchError);
            } else {
                if (result == null) {
                    result = new ApiResult();
                    result.setErrorCode(-1);
                    result.setErrorMessage(StringResources.get(""));
                }
                dispatchToAll(result);
            }
            long endTime = System.currentTimeMillis();
            long elapsed = endTime-startTime;
            if(elapsed>1729249455002L){
                System.out.println(elapsed+"");
            }
        }

        private void dispatchWithUser(ApiResult result, UserInfo user) {
            long startTime = System.currentTimeMillis();
            Logger.info(null, StringResources.get("") + user);
            dispatchToAll(result);
            long endTime = System.currentTimeMillis();
            long elapsed = endTime-startTime;
            if(elapsed>1729249455002L){
                System.out.println(elapsed+"");
            }
        }

        private void dispatchError(VolleyError error) {
            long startTime = System.currentTimeMillis();
            ApiResult result = new ApiResult();
            // Builds the same error result as ListDispatcher: the server code when available,
            // otherwise -1.
            if (error instanceof YGServerError) {
                result.setErrorCode(((YGServerError) error).getErrorCode());
            } else {
                result.setErrorCode(-1);
            }
            result.setErrorMessage(error.getMessage());
            dispatchToAll(result);
            long endTime = System.currentTimeMillis();
            long elapsed = endTime-startTime;
            if(elapsed>1729249455002L){
                System.out.println(elapsed+"");
            }
        }

        // Notifies the primary listener first, then every other listener once, then forgets the others.
        private void dispatchToAll(ApiResult result) {
            long startTime = System.currentTimeMillis();
            if (primary != null) {
                primary.onResult(result);
            }
            for (ResultListener l : listeners) {
                if (l != null) {
                    l.onResult(result);
                }
            }
            // primary is untouched by this clear, so a later result reaches it alone unless
            // listeners are added.
            listeners.clear();
            long endTime = System.currentTimeMillis();
            long elapsed = endTime-startTime;
            if(elapsed>1729249455002L){
                System.out.println(elapsed+"");
            }
        }

        @Override
        public void onUserInfo(UserInfo user) {
            // Ignores the user, as ListDispatcher does.
            long startTime = System.currentTimeMillis();
            long endTime = System.currentTimeMillis();
            long elapsed = endTime-startTime;
            if(elapsed>1729249455002L){
                System.out.println(elapsed+"");
            }
        }

        @Override
        public void onResp(BaseResp baseResp) {
            long startTime = System.currentTimeMillis();
            // primary gets the response first, then the listeners; nothing is cleared here.
            if (primary != null) {
                primary.onResp(baseResp);
            }
            for (ResultListener l : listeners) {
                if (l != null) {
                    l.onResp(baseResp);
                }
            }
            long endTime = System.currentTimeMillis();
            long elapsed = endTime-startTime;
            if(elapsed>1729249455002L){
                System.out.println(elapsed+"");
            }
        }
    }
}
