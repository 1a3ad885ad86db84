package j2me.mobile_common.message.request;

import java.io.DataOutput;
import java.io.IOException;

/**
 * A message sent to the server, written by the app's subclass
 */
public abstract class Request {

	/**
	 * The server reads these bytes in the order written here.
	 */
	public abstract void fillUpDOS(DataOutput dos) throws IOException;

}
