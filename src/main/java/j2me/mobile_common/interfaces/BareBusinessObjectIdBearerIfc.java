package j2me.mobile_common.interfaces;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Contains functions which deals with Business Object with only id and no name
 */

public interface BareBusinessObjectIdBearerIfc {

	public byte getVersionNumber();

	public int getBusinessObjectId();

	public void setBusinessObjectId(int id);

	/**
	 * Implementations must read fields in the same order and format that fillUpDOS writes them.
	 */
	public void updateMyself(DataInput dis) throws IOException;

	public void fillUpDOS(DataOutput dos) throws IOException;

}
