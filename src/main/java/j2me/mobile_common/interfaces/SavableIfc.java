package j2me.mobile_common.interfaces;

/**
 * Marker for Business Objects which can be saved and retrieved.
 */
public interface SavableIfc extends BareBusinessObjectIdBearerIfc {

}
