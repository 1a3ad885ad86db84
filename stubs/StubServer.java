import j2me.mobile_common.misc.J2Me_Util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Stub: a small stand-in for the app's server, for the example only. It listens on
 * loopback on the port given as its argument and answers each request of the example's
 * format (a String[] written by J2Me_Util.writeStringAtoDos) with the strings upper-cased,
 * in the same format, until it is stopped.
 */
public class StubServer {

	public static void main(String[] args) throws IOException {
		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 5, InetAddress.getLoopbackAddress());
		while (true) {
			Socket socket = server.accept();
			try {
				DataInputStream dis = new DataInputStream(socket.getInputStream());
				DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
				while (true) {
					String[] strings = J2Me_Util.readStringAFromDIS(dis);
					for (int i = 0; strings != null && i < strings.length; i++) {
						strings[i] = strings[i].toUpperCase();
					}
					J2Me_Util.writeStringAtoDos(strings, dos);
					dos.flush();
				}
			} catch (EOFException closed) {
			} finally {
				socket.close();
			}
		}
	}
}
