/*
 * Static byte and string helpers used by the card code: byte reversal, integer packing in either
 * byte order, hex and BCD conversion, MD5 digests, fixed-width padding and a balance-limit check.
 */
package com.torsanor.xdt.utils.card;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BaseFunction
{

	/**
	 * Returns len bytes from offset in reverse order. For example, {1,2,3} with offset 0 and len 3
	 * gives {3,2,1}.
	 */
	public static byte[] HightLowExchange( byte[] InByte, int offset, int len )
	{
		byte[] OutByte = new byte[len];
		for( int i = 0; i < len; i++ )
		{
			OutByte[i] = InByte[offset + len - i - 1];
		}
		return OutByte;

	}

	/**
	 * A true flag reads little-endian and a false flag reads big-endian. For {0x01,0xF4}, false
	 * gives 500 and true gives 0xF401, which is 62465. With len above 4, the high bytes are
	 * shifted out.
	 */
	public static int ByteToInt( byte[] InByte, int offset, int len, boolean flag )
	{
		int intsum =0;
		for( int i = 1; i <= len; i++ )
		{
			if( flag)
			{
				intsum = (intsum << 8) | (InByte[offset + len - i] & 0xFF);
			}
			else
			{
				intsum = (intsum << 8) | (InByte[offset + i - 1] & 0xFF);
			}
		}
		return intsum;

	}

	/**
	 * This is the inverse of ByteToInt with the same flag meaning. For example, 500 with Len 2 and
	 * flag false gives {0x01,0xF4}. For Len above 4, Java masks the shift count, so byte 4 repeats
	 * byte 0.
	 */
	public static byte[] IntToByte( int Inint, int Len, boolean flag )
	{
		int ChangeLen = Len;
		byte[] Outbyte = new byte[ChangeLen];
		for( int i = 0; i < ChangeLen; i++ )
		{
			if( flag)
			{
				Outbyte[i] = (byte) ((Inint >>> (i * 8)) & 0xFF);
			}
			else
			{
				Outbyte[ChangeLen - i - 1] = (byte) ((Inint >>> (i * 8)) & 0xFF);
			}
		}
		return Outbyte;
	}

	private static byte uniteBytes( byte src0, byte src1 )
	{
		// Each character is parsed as one hex digit. A non-hex character makes Byte.decode throw
		// NumberFormatException.
		byte _b0 = Byte.decode( "0x" + new String( new byte[] { src0 } ) );
		_b0 = (byte) (_b0 << 4);
		byte _b1 = Byte.decode( "0x" + new String( new byte[] { src1 } ) );
		byte ret = (byte) (_b0 | _b1);
		return ret;
	}

	/**
	 * Produces srclen/2 bytes, so an odd srclen drops the last character. For example, "9000" with
	 * srclen 4 gives {0x90,0x00}.
	 */
	public static byte[] CodeBCD( String src, int srclen )
	{
		byte[] ret = new byte[srclen / 2];
		byte[] tmp = src.getBytes();
		for( int i = 0; i < srclen / 2; i++ )
		{
			ret[i] = uniteBytes( tmp[i * 2], tmp[i * 2 + 1] );
		}
		return ret;

	}

	/**
	 * Produces lowercase hex. A null or empty array returns null rather than "".
	 */
	public static String bytesToHexString( byte[] src )
	{
		String s = null;
		StringBuilder stringBuilder = new StringBuilder();
		if( src != null && src.length > 0 )
		{
			char[] buffer = new char[2];
			for( int i = 0; i < src.length; i++ )
			{
				buffer[0] = Character.forDigit( (src[i] >>> 4) & 0x0F, 16 );
				buffer[1] = Character.forDigit( src[i] & 0x0F, 16 );
				stringBuilder.append( buffer );
			}
			s = stringBuilder.toString();
		}
		return s;
	}

	/**
	 * len is the exclusive end index, not a count. For example, ofsset 2 with len 4 converts bytes
	 * 2 and 3 only.
	 */
	public static String bytesToHexString( byte[] src, int ofsset, int len )
	{
		String s = null;
		StringBuilder stringBuilder = new StringBuilder();
		if( src != null && src.length > 0 )
		{
			char[] buffer = new char[2];
			for( int i = ofsset; i < len; i++ )
			{
				buffer[0] = Character.forDigit( (src[i] >>> 4) & 0x0F, 16 );
				buffer[1] = Character.forDigit( src[i] & 0x0F, 16 );
				stringBuilder.append( buffer );
			}
			s = stringBuilder.toString();
		}
		return s;

	}

	/**
	 * Hashes val's bytes in the platform default charset and returns 32 lowercase hex characters.
	 */
	public static String getMD5( String val )
	{
		MessageDigest md5 = null;
		try
		{
			md5 = MessageDigest.getInstance( "MD5" );
		}
		catch( NoSuchAlgorithmException e )
		{
			e.printStackTrace();
		}
		md5.update( val.getBytes() );
		byte[] m = md5.digest();//计算摘要
		return bytesToHexString( m );
	}

	/**
	 * Cuts longer input to its first 15 characters. Shorter input is left-padded with the buffer's
	 * fill characters, so a 3-character input gets 12 of them in front.
	 */
	public static String Make15Str( String str )
	{
		byte[] buffer = { 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30 };
		if( str.length() != 15 )
		{
			String strbuf;
			if( str.length() > 15 )
				strbuf = str.substring( 0, 15 );
			else
				strbuf = ( new String( buffer ).subSequence( 0, 15 - str.length() ) + str );
			return strbuf;
		}
		else
		{
			return str;
		}
	}

	/**
	 * Returns false when ChargeMoney is zero or less. Otherwise the limit is 100000, or 50000 when
	 * cardid starts with 05, 15 or 25. For example, with prefix 05 and Overmoney 49000, a
	 * ChargeMoney of 1000 passes because the total is 50000, but 1001 fails.
	 */
	public static boolean CheckOvermoney( long Overmoney, String cardid, double ChargeMoney )
	{
		boolean check_flag = false;
		if( ChargeMoney <= 0.0 )
			return check_flag;
		String CardStatue = cardid.substring( 0, 2 );
		long LimitMoney = 100000;
		if( CardStatue.equals( "05" ) || CardStatue.equals( "15" ) || CardStatue.equals( "25" ) )
			LimitMoney = 50000;
		if( Overmoney <= LimitMoney && !(Overmoney + ChargeMoney > LimitMoney) )
		{
			check_flag = true;
		}
		return check_flag;
	}

}
