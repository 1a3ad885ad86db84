package j2me.mobile_common.message.response;

/**
 * A message read from the server, built by the app's SocketDataProviderIfc
 */
public abstract class Response {

}
