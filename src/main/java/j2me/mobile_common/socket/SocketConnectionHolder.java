/*
 * Holds one socket connection to a server whose address, port and optional URL suffix come from
 * the data provider, and shares its data streams among request senders, a heartbeat thread and an
 * asynchronous listener. The constructor opens the socket on a separate thread, waits for it, then
 * starts the heartbeat, rethrowing any open failure to the caller. Writes and request/response
 * exchanges are serialized on socketLock_, while the listener reads dis_ outside that lock. A
 * failed heartbeat reopens the socket and sends a reconnect request; if that fails too, the
 * streams are nulled.
 */
package j2me.mobile_common.socket;

import j2me.mobile_common.interfaces.SocketDataProviderIfc;
import j2me.mobile_common.message.request.Request;
import j2me.mobile_common.message.response.FailureResponse;
import j2me.mobile_common.message.response.Response;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

public class SocketConnectionHolder {
    /**
     * A value of 5 gives a heartbeat sleep of 5 * 60 * 1000 = 300000 ms per cycle.
     */
    protected int heartBeatFrequencyInMinutes_ = 5;

    protected SocketDataProviderIfc socketDataProviderIfc_ = null;

    protected SocketConnection mobileSocket_ = null;

    protected DataInputStream dis_ = null;

    protected DataOutputStream dos_ = null;

    /**
     * Holding this around each write and its matching read keeps one caller's reply from being
     * consumed by another caller.
     */
    protected final Object socketLock_ = new Object();

    public SocketConnectionHolder(SocketDataProviderIfc socketDataProviderIfc) throws IOException {
	socketDataProviderIfc_ = socketDataProviderIfc;

	// Opens the socket and starts the heartbeat off the caller's thread, keeping any IOException
	// in ioe_ for the constructor to rethrow after join.
	class SocketGrabber implements Runnable {
	    IOException ioe_ = null;

	    public void run() {
		try {
		    grabSocket(socketDataProviderIfc_);
		    launchHearBeat();
		} catch (IOException ioe) {
		    System.out.println("can not open socket " + ioe);
		    ioe_ = ioe;
		}
	    }
	}

	SocketGrabber socketGrabber = new SocketGrabber();
	Thread socketGrabberThread = new Thread(socketGrabber);
	socketGrabberThread.start();
	try {
	    // Waiting here lets ioe_ be checked only after the grabber has finished.
	    socketGrabberThread.join();
	} catch (InterruptedException ie) {
	}
	if (socketGrabber.ioe_ != null) {
	    throw socketGrabber.ioe_;
	}

	System.out.println(" SocketConnectionHolder constructor end ");
    }

    // opens the socket and its data streams
    protected void grabSocket(SocketDataProviderIfc socketDataProviderIfc) throws IOException {

	String urlString = "socket://" + socketDataProviderIfc.getServerAddress() + ":" + socketDataProviderIfc.getPortNum();

	String appendS = socketDataProviderIfc.getAppendString();

	if (appendS != null && appendS.length() != 0) {

	    urlString = urlString.concat(appendS);

	}

	System.out.println(" @@@ urlString :: " + urlString);
	// The third argument asks the connection to throw timeout exceptions rather than block
	// indefinitely.
	mobileSocket_ = (SocketConnection) Connector.open(urlString, Connector.READ_WRITE, true);

	System.out.println(" mobileSocket_ " + mobileSocket_);
	dis_ = mobileSocket_.openDataInputStream();
	dos_ = mobileSocket_.openDataOutputStream();
    }

    // try heart beat after each delay
    // if heartbeat fails then reopen the socket and send a reconnect request
    public void launchHearBeat() {
	Thread heartBeatThread = new Thread(new Runnable() {

	    public void run() {

		try {
		    while (true) {
			Thread.sleep(heartBeatFrequencyInMinutes_ * 60 * 1000);
			heartBeat();
		    }
		} catch (InterruptedException ipe) {
		}
	    }

	    
	    protected void heartBeat() { 

		    try { 
			    System.out.println(" heartBeat :: " );
			    
		    	// The response is discarded; only a thrown IOException counts as a failed
		    	// heartbeat.
		    	sendRequestAndReceiveResponse(socketDataProviderIfc_.getHeartBeatRequest());

		    	System.out.println("end heartBeat ::  " );
		    	
		
		    } catch (IOException ioe) {
		        
			try {
				
			    grabSocket(socketDataProviderIfc_);

			    sendRequest(socketDataProviderIfc_.getReconnectRequest());

			} catch (IOException localioe) {

			    // With the streams nulled, sendRequestAndReceiveResponse throws at once, so the
			    // next heartbeat lands in the outer catch and tries grabSocket again.
			    mobileSocket_ = null;
			    dis_ = null;
			    dos_ = null;

			}
		    }

	    }

	});

	heartBeatThread.start();

    }

    // sends a request without waiting for a response
    protected void sendRequest(Request request) throws IOException {
	try {
	    synchronized (socketLock_) {
		request.fillUpDOS(dos_);
		dos_.flush();
	    }

	} finally {
	    synchronized (socketLock_) {
		socketLock_.notifyAll();
	    }
	}

    }

    public Response sendRequestAndReceiveResponse(Request request) throws IOException {
	Response result = null;
	String errorTitle = null, errorMsg = null;
	
	 System.out.println(" dos_ " );
	
	// Fails fast after a reconnect has given up, before taking the lock.
	if (dos_ == null) {
		
		throw new IOException("Socket disconnected ");
		
		
	}
	
	System.out.println(" socketLock_ " + socketLock_);
	
	synchronized (socketLock_) {
		
		
		
		System.out.println("inside synchronize loop ");
		
	    try {
	    	
	        System.out.println(" dos_ "  + dos_ + " dis_ " + dis_ + " request " + request);
	        
		    request.fillUpDOS(dos_);
		    
		    System.out.println(" request.fillUpDOS(dos_);" );
		    
		    dos_.flush();
		    
		    System.out.println("dos_.flush(); " );

		    // read the response from DIS
		    result = socketDataProviderIfc_.instantiateResponse(dis_);
		    
		    System.out.println("result " + result);

	    } catch (IOException ioe) {

	    	errorTitle = "Network Error";

		    errorMsg = "Server is Inaccessble, Exit the Application try after some time ";
		    
		    System.out.println(" IOException in sendRequestAndReceiveResponse " + ioe);
		    
		    throw ioe;

	    } finally {

	    	socketLock_.notifyAll();

	    }

	}
	
	System.out.println("sendRequestAndReceiveResponse result " + result);

	// Reached with a null result only when instantiateResponse returns null without throwing;
	// errorTitle and errorMsg are still null then, because an IOException is rethrown above.
	if (result == null) {
	    result = new FailureResponse(errorTitle, errorMsg);

	}

	return result;
    }

    // background thread that hands server-pushed messages to the data provider
    public void attachAsynchronousMessageListener() {

	new Thread(new Runnable() {

	    boolean terminate_ = false;

	    public void run() {
		while (!terminate_) {
		    try {
			// dis_ is read again on each pass, so a stream reopened by the heartbeat is picked up;
			// the first IOException ends this thread for good.
			socketDataProviderIfc_.handleAsynchrnousMessage(dis_);
		    } catch (IOException ioe) {
			System.out.println(" IOException in attachAsynchronousMessageListener " + ioe);
			terminate_ = true;
		    }
		}
	    }
	}).start();

    }

}
