package j2me.mobile_common.interfaces;

/**
 * Functions which can be used on a Business Object which has an id and a name
 */
public interface BusinessObjectIdBearerIfc extends BareBusinessObjectIdBearerIfc {

	/**
	 * Adds a name, a time and a logical-deletion flag to the id and stream methods of the base
	 * interface.
	 */
	public String getName();

	public void setName(String s);

	public long getTime();

	public void setTime(long t);

	public boolean isSame(BusinessObjectIdBearerIfc boIB);

	public boolean isDeletedLogically();
	
	public void setDeletedLogically(boolean b);
}
