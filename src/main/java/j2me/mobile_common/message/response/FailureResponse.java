package j2me.mobile_common.message.response;

/**
 * The Response given when no response could be read from the server
 */
public class FailureResponse extends Response {

	protected String errorTitle_ = null;

	protected String errorMsg_ = null;

	/**
	 * Returned rather than thrown when no response is read, so callers check the type before
	 * casting.
	 */
	public FailureResponse(String errorTitle, String errorMsg) {
		errorTitle_ = errorTitle;
		errorMsg_ = errorMsg;
	}

	public String getErrorTitle() {
		return errorTitle_;
	}

	public String getErrorMsg() {
		return errorMsg_;
	}

}
