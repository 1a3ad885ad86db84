/*
 * Callbacks through which a SocketConnectionHolder learns where to connect, what to send for
 * heartbeat and reconnect, and how to read replies and pushed messages.
 */
package j2me.mobile_common.interfaces;

import j2me.mobile_common.message.request.Request;
import j2me.mobile_common.message.response.Response;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Supplies the server's address and the app's messages to a SocketConnectionHolder
 */
public interface SocketDataProviderIfc {

	public String getServerAddress();

	public int getPortNum();

	public String getAppendString();

	public Request getHeartBeatRequest();

	public Request getReconnectRequest();

	/**
	 * SocketConnectionHolderTest shows that returning null here makes the holder hand back a
	 * FailureResponse.
	 */
	public Response instantiateResponse(DataInputStream dis) throws IOException;

	public void handleAsynchrnousMessage(DataInputStream dis) throws IOException;

}
