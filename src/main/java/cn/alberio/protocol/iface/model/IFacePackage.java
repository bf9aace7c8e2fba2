/*
 * Contract for serializable packets that expose their length and their encoded bytes.
 */
package cn.alberio.protocol.iface.model;

import java.io.Serializable;

public interface IFacePackage extends Serializable {

	public short getPackageLength();

	public byte[] getPackage();

}
