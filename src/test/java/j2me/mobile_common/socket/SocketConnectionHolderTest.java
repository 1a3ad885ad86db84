/*
 * Tests SocketConnectionHolder against a real loopback ServerSocket. The server side of each
 * exchange runs in a single-thread executor as a scripted Session. Provider exchanges writeUTF
 * strings, can be switched to return a null response, and queues pushed messages so that the test
 * thread can poll them. Each Session returns what the server read, and the test checks it through
 * Future.get with a timeout.
 */
package j2me.mobile_common.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import j2me.mobile_common.interfaces.SocketDataProviderIfc;
import j2me.mobile_common.message.request.Request;
import j2me.mobile_common.message.response.FailureResponse;
import j2me.mobile_common.message.response.Response;

import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class SocketConnectionHolderTest {

	static class TextRequest extends Request {
		String text_;

		TextRequest(String text) {
			text_ = text;
		}

		public void fillUpDOS(DataOutput dos) throws IOException {
			dos.writeUTF(text_);
		}
	}

	static class TextResponse extends Response {
		String text_;
	}

	static class Provider implements SocketDataProviderIfc {
		int port_;
		boolean readsResponse_ = true;
		BlockingQueue pushed_ = new LinkedBlockingQueue();

		Provider(int port) {
			port_ = port;
		}

		public String getServerAddress() {
			return "127.0.0.1";
		}

		public int getPortNum() {
			return port_;
		}

		public String getAppendString() {
			return "";
		}

		public Request getHeartBeatRequest() {
			return new TextRequest("heartbeat");
		}

		public Request getReconnectRequest() {
			return new TextRequest("reconnect");
		}

		public Response instantiateResponse(DataInputStream dis) throws IOException {
			if (!readsResponse_) {
				return null;
			}
			TextResponse response = new TextResponse();
			response.text_ = dis.readUTF();
			return response;
		}

		public void handleAsynchrnousMessage(DataInputStream dis) throws IOException {
			pushed_.add(dis.readUTF());
		}
	}

	interface Session {
		Object serve(ServerSocket server) throws IOException;
	}

	private ServerSocket server_;

	// a socket that the server keeps open, so that the holder's heartbeat waits on it
	private static Socket kept_;

	private ExecutorService serverThread_ = Executors.newSingleThreadExecutor();

	@BeforeClass
	public static void startDevice() {
		org.microemu.app.Headless.main(new String[0]);
	}

	@Before
	public void listen() throws IOException {
		// Port 0 picks a free port, and the ten-second accept timeout makes a Session with no
		// incoming connection fail instead of hanging.
		server_ = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		server_.setSoTimeout(10000);
	}

	@After
	public void close() throws IOException {
		server_.close();
		// shutdownNow interrupts a Session still blocked in the server thread.
		serverThread_.shutdownNow();
	}

	private Future serve(final Session session) {
		return serverThread_.submit(new Callable() {
			public Object call() throws IOException {
				return session.serve(server_);
			}
		});
	}

	private static String readText(Socket socket) throws IOException {
		socket.setSoTimeout(10000);
		return new DataInputStream(socket.getInputStream()).readUTF();
	}

	@Test(timeout = 20000)
	public void constructorThrowsWhereNothingListens() throws IOException {
		// Closing the server frees the port, so the constructor's connect is refused; the test
		// expects the constructor to connect at once and throw IOException.
		int port = server_.getLocalPort();
		server_.close();
		try {
			new SocketConnectionHolder(new Provider(port));
			fail("connected to a closed port");
		} catch (IOException expected) {
		}
	}

	@Test(timeout = 20000)
	public void requestRightAfterConstructionGetsTheServersResponse() throws Exception {
		Future served = serve(new Session() {
			public Object serve(ServerSocket server) throws IOException {
				Socket socket = server.accept();
				DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
				// Echoes the first request upper-cased, then returns the text of the second
				// request unanswered.
				dos.writeUTF(readText(socket).toUpperCase());
				dos.flush();
				return readText(socket);
			}
		});
		Provider provider = new Provider(server_.getLocalPort());
		SocketConnectionHolder holder = new SocketConnectionHolder(provider);
		Response response = holder.sendRequestAndReceiveResponse(new TextRequest("hello"));
		assertEquals("HELLO", ((TextResponse) response).text_);
		// With this flag set, instantiateResponse returns null, and the test expects a
		// FailureResponse while the server still receives "bye".
		provider.readsResponse_ = false;
		assertTrue(holder.sendRequestAndReceiveResponse(new TextRequest("bye")) instanceof FailureResponse);
		assertEquals("bye", served.get(10, TimeUnit.SECONDS));
	}

	@Test(timeout = 20000)
	public void failedHeartBeatReconnectsAndHeartBeatGoesOn() throws Exception {
		Future served = serve(new Session() {
			public Object serve(ServerSocket server) throws IOException {
				// The first connection is closed at once, so the heartbeat over it fails; the
				// second connection must then carry "reconnect" followed by "heartbeat".
				server.accept().close();
				kept_ = server.accept();
				return readText(kept_) + " " + readText(kept_);
			}
		});
		SocketConnectionHolder holder = new SocketConnectionHolder(new Provider(server_.getLocalPort())) {
			// only the heartbeat launched below, not the constructor's
			public void launchHearBeat() {
				if (heartBeatFrequencyInMinutes_ == 0) {
					super.launchHearBeat();
				}
			}
		};
		// The override passes the call through only after this assignment, so only this launch
		// runs the real heartbeat.
		holder.heartBeatFrequencyInMinutes_ = 0;
		holder.launchHearBeat();
		assertEquals("reconnect heartbeat", served.get(10, TimeUnit.SECONDS));
	}

	@Test(timeout = 20000)
	public void pushedMessagesReachTheProviderInOrder() throws Exception {
		serve(new Session() {
			public Object serve(ServerSocket server) throws IOException {
				Socket socket = server.accept();
				DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
				dos.writeUTF("first");
				// Both messages are sent unprompted, and the holder must hand them to
				// handleAsynchrnousMessage in arrival order.
				dos.writeUTF("second");
				dos.flush();
				return null;
			}
		});
		Provider provider = new Provider(server_.getLocalPort());
		// The polls wait up to ten seconds each, because the listener hands messages over on
		// another thread.
		new SocketConnectionHolder(provider).attachAsynchronousMessageListener();
		assertEquals("first", provider.pushed_.poll(10, TimeUnit.SECONDS));
		assertEquals("second", provider.pushed_.poll(10, TimeUnit.SECONDS));
	}
}
