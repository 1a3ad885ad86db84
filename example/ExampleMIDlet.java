/*
 * Acts as its own connection provider for SocketConnectionHolder. It supplies "localhost", a port
 * read from a system property, and one-string heartbeat and reconnect requests, and it parses each
 * reply as a string array. startApp opens the holder and sends two string arrays, printing each
 * reply. It then prints the rows of a sentence wrapped to width 70, even if the network part
 * failed, and ends the MIDlet.
 */
import j2me.mobile_common.interfaces.SocketDataProviderIfc;
import j2me.mobile_common.message.request.Request;
import j2me.mobile_common.message.response.Response;
import j2me.mobile_common.misc.J2Me_Util;
import j2me.mobile_common.socket.SocketConnectionHolder;

import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

/**
 * Example MIDlet: sends two requests to the server on localhost (the port in the
 * system property example.port) through SocketConnectionHolder, prints the responses,
 * then prints a sentence wrapped to a narrow screen. Run it with example/run.
 */
public class ExampleMIDlet extends MIDlet implements SocketDataProviderIfc {

	static class StringsRequest extends Request {
		String[] strings_;

		StringsRequest(String[] strings) {
			strings_ = strings;
		}

		public void fillUpDOS(DataOutput dos) throws IOException {
			J2Me_Util.writeStringAtoDos(strings_, dos);
		}
	}

	static class StringsResponse extends Response {
		String[] strings_;
	}

	public String getServerAddress() {
		return "localhost";
	}

	public int getPortNum() {
		// Integer.parseInt throws NumberFormatException when the property is unset, because the
		// lookup then yields null.
		return Integer.parseInt(System.getProperty("example.port"));
	}

	public String getAppendString() {
		return "";
	}

	public Request getHeartBeatRequest() {
		return new StringsRequest(new String[] { "heartbeat" });
	}

	public Request getReconnectRequest() {
		return new StringsRequest(new String[] { "reconnect" });
	}

	/**
	 * The reply is read as one string array, the same shape that StubServer writes back with
	 * writeStringAtoDos.
	 */
	public Response instantiateResponse(DataInputStream dis) throws IOException {
		StringsResponse response = new StringsResponse();
		response.strings_ = J2Me_Util.readStringAFromDIS(dis);
		return response;
	}

	/**
	 * Messages the server pushes unasked are printed with the label "pushed" instead of
	 * "response".
	 */
	public void handleAsynchrnousMessage(DataInputStream dis) throws IOException {
		J2Me_Util.printStringArray(J2Me_Util.readStringAFromDIS(dis), "pushed");
	}

	private void send(SocketConnectionHolder holder, String[] strings) throws IOException {
		Response response = holder.sendRequestAndReceiveResponse(new StringsRequest(strings));
		J2Me_Util.printStringArray(((StringsResponse) response).strings_, "response");
	}

	protected void startApp() {
		try {
			SocketConnectionHolder holder = new SocketConnectionHolder(this);
			send(holder, new String[] { "hello", "world" });
			send(holder, new String[] { "mobile", "common" });
		} catch (IOException ioe) {
			// Only IOException is caught here, so the wrapping below still runs after a connection
			// failure.
			System.out.println("example failed: " + ioe);
		}
		// Width 70 is a limit on the rendered width of each row, not a character count;
		// J2Me_UtilTest compares rows with Font.stringWidth.
		Vector rows = J2Me_Util.createSplitedText("a small library for phone apps wraps this sentence", 70);
		for (int i = 0; i < rows.size(); i++) {
			System.out.println("row " + i + ": " + rows.elementAt(i));
		}
		// notifyDestroyed ends the MIDlet without the platform calling destroyApp.
		notifyDestroyed();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
