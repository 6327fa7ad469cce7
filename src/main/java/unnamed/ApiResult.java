/*
 * A mutable holder for a request's error code and message plus two login flags, read and set
 * through plain accessors. Until set, the fields stay 0, null, false and false.
 */
package unnamed;

/**
 * The outcome of a request as handed to a ResultListener.
 */
public class ApiResult {
    private int errorCode;
    private String errorMessage;
    private boolean requiresLogin;
    private boolean loggedIn;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean requiresLogin() {
        return requiresLogin;
    }

    public void setRequiresLogin(boolean requiresLogin) {
        this.requiresLogin = requiresLogin;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
