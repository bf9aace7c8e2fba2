/*
 * Drives a card reader through a framed request/response protocol whose byte transport comes from
 * subclasses that override write and read. Each operation builds a payload and calls the
 * synchronized dataExchange. That method wraps the payload with STX, a length, command bytes, a
 * table checksum and ETX, checks the reply, and maps the reader's 16-bit status to a negative
 * MWERROR code. On success the reply payload is left in protocolResult, and the calling method
 * parses it right away. Negative codes become exceptions whose text comes from getErrDescription.
 * Reset, APDU and power-down keep the last ATR, card UID and APDU reply as hex strings for the
 * getters.
 */
package com.landenix;

import com.mw.mwreader.Utils;

public class Reader {
	/**
	 * Frame delimiters: every request starts with STX, and a reply counts as well formed only if
	 * its last byte is ETX.
	 */
	private static final int STX = 0x02;
	private static final int ETX = 0x03;

	/**
	 * Raw 16-bit status codes sent back by the reader; getUserErrorCode turns each one into a
	 * negative MWERROR value.
	 */
	private static final int ST_OK = 0x0000;// 操作成功
	// 系统状态码
	private static final int ST_SET_BAUD = 0x0001;
	// 接口错误码
	private static final int ST_COMMAND_NOT_SUPPORT = 0x8000;// 命令不支持
	private static final int ST_FLASHADDRESS = 0x8002;// 地址越界
	private static final int ST_WRITEFLASH = 0x8003;// 写flash信息失败
	// S50、Suhoro1卡
	private static final int ST_NOTAG = 0x0200;// 无卡
	private static final int ST_AUTH = 0x0201;// 验证失败
	private static final int ST_NOT_AUTH = 0x0202;// 卡片尚未被认证
	private static final int ST_VALUE_OVERFLOW = 0x0203;// 值溢出错误
	private static final int ST_RESTORE = 0x0204;// 调用restore函数出错
	private static final int ST_TRANSFER = 0x0205;// 调用transfer函数出错
	private static final int ST_WRITE = 0x0206;// 调用write函数出错
	private static final int ST_INCREMENT = 0x0207;// 调用increment函数出错
	private static final int ST_DECREMENT = 0x0208;// 调用decrement函数出错
	private static final int ST_MIFARE_VALUE = 0x0209;// 值操作失败
	private static final int ST_READ = 0x020A;// 调用read函数出错
	private static final int ST_LOADKEY = 0x020B;// 调用LOADKEY函数出错
	private static final int ST_ADD_OVERFLOW = 0x020C;// 地址越界
	private static final int ST_ANTICOLL = 0x020D;// 防冲突失败
	private static final int ST_SELECT = 0x020E;// 选卡失败
	// 商业版存储卡
	private static final int ST_MEMCOUNT_ZERO = 0x0300;// 存储卡错误计数等于0
	private static final int ST_MEM_VERIFY = 0x0301;// 存储卡密码错误
	private static final int ST_MEM_READ = 0x0302;// 存储卡读失败
	private static final int ST_MEM_WRITE = 0x0303;// 存储卡写失败
	private static final int ST_MEM_ADDR = 0x0304;// 存储卡地址溢出
	// 公共状态码
	private static final int ST_PUBLIC = 0x1001;// 读卡器未知错误
	private static final int ST_PARAM = 0x1002;// 参数错误
	private static final int ST_NORESP = 0x1003;// 无响应
	private static final int ST_NOT_SUPPORT = 0x1004;// 命令不支持
	private static final int ST_TIMEOUT = 0x1005;// 操作超时
	private static final int ST_PINPAD_CC = 0x1006;// 用户取消密码输入
	private static final int ST_PINPAD_TO = 0x1007;// 用户密码输入操作超时
	private static final int ST_PINPAD_STAT = 0x1008;// 未处于密码输入状态
	private static final int ST_PINPAD_GOING = 0x1009;// 输入密码还未完成，返回按键个数、*号串
	private static final int ST_NO_KEY = 0x100A;// 缺少密钥
	private static final int ST_ERR_MAGCARD_DATA = 0x100B;// 磁条卡数据错误

	// 通用接触类智能卡
	private static final int ST_SC_APDU = 0xC001;// CPU卡APDU失败
	private static final int ST_SC_RESET = 0xC002;// CPU卡复位错误
	private static final int ST_NOPOWER = 0xC003;// 卡座有卡未上电
	private static final int ST_NOCARD = 0xC004;// 未检测到卡片
	private static final int ST_NORESPONSE = 0xC005;// 返回无响应
	private static final int ST_CARDTYPE = 0xC006;// 请求卡片类型错误

	// 此超时时间为POS向读卡器送指令到读卡器返回的时间
	private static final int TIMEOUT = 5500;

	// 读卡器错误代码
	protected static final int MWERROR_OK = 0;// 操作成功
	protected static final int MWERROR_INIT = -1;// 初始化通信端口失败
	protected static final int MWERROR_CLOSE = -2;// 关闭通信端口失败
	protected static final int MWERROR_NOT_INIT = -3;// 指定的端口未打开
	protected static final int MWERROR_NOTEXIST = -4;// 设备未连接
	protected static final int MWERROR_PORT_COMMUNICATE = -5;// 端口通讯发生错误
	protected static final int MWERROR_NORESPONSE = -6;// 无响应
	protected static final int MWERROR_SET_PORT = -7;// 设置端口属性失败
	protected static final int MWERROR_PARAM = -8;// 参数错误
	protected static final int MWERROR_PARAM_MODE = -9;// 通讯模式错误，暂时只支持COM/USB口通讯
	protected static final int MWERROR_PARAM_BAUD = -10;// 不支持的串口波特率
	protected static final int MWERROR_PARAM_HANDLE = -11;// 无效的句柄
	protected static final int MWERROR_PARAM_LENGTH = -12;// 数据长度错误
	protected static final int MWERROR_ED = -13;// 加解密失败
	protected static final int MWERROR_KEYTYPE = -14;// 非法的密码类型
	protected static final int MWERROR_PARAM_SLOT = -15;// 不支持的卡座编号
	protected static final int MWERROR_PARAM_CARDTYPE = -16;// 不支持的卡片类型
	protected static final int MWERROR_OPEN_MODE = -17;// 寻卡模式不合法
	protected static final int MWERROR_BLOCK_OVERFLOW = -18;// 块号不合法
	protected static final int MWERROR_SECTOR_OVERFLOW = -19;// 扇区号不合法
	protected static final int MWERROR_VALUE_FORMAT = -20;// 非值存储区域
	protected static final int MWERROR_ADDRESS_OVERFLOW = -21;// 地址越界
	protected static final int MWERROR_PARAM_OVERFLOW = -22;// 缓冲区溢出
	protected static final int MWERROR_NOT_SUPPORT = -23;// 命令不支持
	protected static final int MWERROR_SC_RESET = -24;// CPU卡复位错误
	protected static final int MWERROR_SC_APDU = -25;// CPU卡APDU失败
	protected static final int MWERROR_NOCARD = -26;// 未检测到卡片
	protected static final int MWERROR_NOPOWER = -27;// 卡座有卡未上电
	protected static final int MWERROR_NOTAG = -28;// 无卡
	protected static final int MWERROR_AUTH = -29;// 验证失败
	protected static final int MWERROR_NOT_AUTH = -30;// 卡片尚未被认证
	protected static final int MWERROR_VALUE_OVERFLOW = -31;// 值溢出错误
	protected static final int MWERROR_RESTORE = -32;// 调用restore函数出错
	protected static final int MWERROR_TRANSFER = -33;// 调用transfer函数出错
	protected static final int MWERROR_READ = -34;// 调用read函数出错
	protected static final int MWERROR_WRITE = -35;// 调用write函数出错
	protected static final int MWERROR_INCREMENT = -36;// 调用increment函数出错
	protected static final int MWERROR_DECREMENT = -37;// 调用decrement函数出错
	protected static final int MWERROR_LOADKEY = -38;// 调用LOADKEY函数出错
	protected static final int MWERROR_ANTICOLL = -39;// 防冲突失败
	protected static final int MWERROR_SELECT = -40;// 选卡失败
	protected static final int MWERROR_MEMCOUNT_ZERO = -41;// 存储卡错误计数等于0
	protected static final int MWERROR_MEM_VERIFY = -42;// 存储卡密码错误
	protected static final int MWERROR_MEM_READ = -43;// 存储卡读失败
	protected static final int MWERROR_MEM_WRITE = -44;// 存储卡写失败
	protected static final int MWERROR_MEM_ADDR = -45;// 存储卡地址溢出
	protected static final int MWERROR_FONT_NOTSUPPORT = -46;// 非GB2312字符
	protected static final int MWERROR_LOCALE_NOTSUPPORT = -47;// 主机不支持GB2312编码
	protected static final int MWERROR_FONT_OVERFLOW = -48;// 显示的信息太长
	protected static final int MWERROR_PINPAD_CC = -49;// 用户取消密码输入
	protected static final int MWERROR_PINPAD_TO = -50;// 用户密码输入操作超时
	protected static final int MWERROR_PINPAD_STAT = -51;// 未处于密码输入状态
	protected static final int MWERROR_PINPAD_GOING = -52;// 输入密码还未完成，返回按键个数、*号串
	protected static final int MWERROR_WRITE_EEPROM = -53;// 写配置信息失败
	protected static final int MWERROR_UNKNOWN = -54;// 读卡器未知错误
	protected static final int MWERROR_DATAFORMAT = -55;// 通讯数据格式错误
	protected static final int MWERROR_TIMEOUT = -56;// 操作超时
	protected static final int MWERROR_MIFARE_VALUE = -57;// 值操作失败
	protected static final int MWERROR_NO_KEY = -58;// 缺少密钥
	protected static final int MWERROR_MAGCARD_DATA = -59;// 磁条卡数据错误
	protected static final int MWERROR_PROTOCOL = -60;// 通信协议不支持
	protected static final int MWERROR_VERSION = -61;// 版本信息不一致
	protected static final int MWERROR_FIELD = -62;// 未找到该属性ID
	protected static final int MWERROR_CARDNORESPONSE = -64;// 卡片无响应
	protected static final int MWERROR_CARDTYPE = -65;// 请求卡片类型错误

	protected String strPort; // 通信端口
	protected String strParas; // 通信参数
	
	/**
	 * Only read back through getDevHandle here; nothing in this class assigns it.
	 */
	protected long devHandle;
	
	/**
	 * Payload of the most recent successful dataExchange. It is replaced only on success, so after
	 * a failure it still holds the previous reply. Callers must read it only after a non-negative
	 * status.
	 */
	protected byte[] protocolResult;

	// 存储Reset操作成功后的ATR
	protected String strAtr = "";
	// 存储Apdu操作成功后的响应信息
	protected String strApduResult = "";
	// 存储Reset操作成功后的卡号
	protected String strCardUid = "";
	// 存储Reset操作成功后的卡片类型
	protected int iCardType = 0;
	// 卡片的SAK值
	protected int iCardSak = 0;

	// 打开端口
	protected int openReader() throws Exception {
		// Opening does no port work of its own; it proves the reader answers by asking for its
		// hardware version. A missing or silent reader makes this throw, so 0 is returned only
		// after a good reply.
		this.getHardwareVer();
		return 0;
	}

	// 打开端口
	protected int openReader(String port, String paras) throws Exception {
		// Port and parameters are stored before the exchange so that subclass write/read code can
		// use them.
		this.strPort = port;
		this.strParas = paras;
		return this.openReader();
	}

	// 关闭端口
	protected int closeReader() {
		return 0;
	}

	// 获取硬件版本号
	protected String getHardwareVer() throws Exception {

		// Command 0x00/0x01 with no payload. The whole reply payload is the version text.
		int st = this.dataExchange(0x00, 0x01, null, TIMEOUT);
		if (st < 0)
			throw new Exception("(getHardwareVer)错误代码=" + st + ",错误描述:"
					+ this.getErrDescription(st, 0));
		// Decodes the payload as GBK. An empty payload gives an empty string.
		String strHardwardVer = new String(protocolResult, "GBK");
		return strHardwardVer;
	}

	protected int configBLE(int mode, String paras) throws Exception {
		// getBytes uses the platform default charset. Payload layout is 0x01, the mode byte, then
		// the parameter bytes, so a 5-byte parameter string makes a 7-byte payload.
		byte[] src = paras.getBytes();
		byte[] data = new byte[src.length + 2];
		data[0] = (byte) 0x01;
		data[1] = (byte) mode;
		System.arraycopy(src, 0, data, 2, src.length);
		int st = this.dataExchange(0x00, 0x53, data, TIMEOUT);
		if (st < 0)
			throw new Exception("configBLE)错误代码=" + st + ",错误描述:"
					+ this.getErrDescription(st, 0));
		return st;
	}

	/**
	 * Sends the one-byte mode with command 0x00/0x07 and returns the status, which is always 0
	 * when no exception is thrown.
	 */
	protected int controlRF(int mode) throws Exception {
		byte[] data = new byte[1];
		data[0] = (byte) mode;
		int st = this.dataExchange(0x00, 0x07, data, TIMEOUT);
		if (st < 0)
			throw new Exception("controlRF)错误代码=" + st + ",错误描述:"
					+ this.getErrDescription(st, 0));
		return st;
	}

	// 卡座复位
	protected String smartCardReset(int slotNumber, int opFlag)
			throws Exception {
		// opFlag is cut to one byte. The slot number is ORed into the command high byte, so slot 1
		// gives 0xC1.
		byte[] data = new byte[1];
		data[0] = (byte) opFlag;

		// Cached values are cleared before the exchange, so a failed reset leaves them empty
		// rather than showing an earlier card.
		this.strAtr = "";
		this.strCardUid = "";
		this.strApduResult = "";

		int st = this.dataExchange(0xC0 | slotNumber, 0x30, data, TIMEOUT);
		if (st < 0)
			throw new Exception("smartCardReset)错误代码=" + st + ",错误描述:"
					+ this.getErrDescription(st, 0));

		// Reply layout is [card type][UID length][UID bytes][ATR length][ATR bytes]. The raw type
		// is kept, and getiCardType maps it later.
		this.iCardType = this.protocolResult[0];

		// The length byte is read as signed. When it is zero, no UID is copied and strCardUid
		// stays empty.
		int id_len = this.protocolResult[1];
		if (id_len > 0) {
			byte[] id = new byte[id_len];
			System.arraycopy(this.protocolResult, 2, id, 0, id_len);
			this.strCardUid = byte2HexString(id);
		}

		// The ATR length sits right after the UID. For example, with a 4-byte UID the ATR length
		// is at index 6 and the ATR starts at index 7.
		int atr_len = this.protocolResult[id_len + 2];
		byte[] atr = new byte[atr_len];
		System.arraycopy(this.protocolResult, id_len + 3, atr, 0, atr_len);
		this.strAtr = byte2HexString(atr);

		return this.getStrAtr();
	}

	// 卡座下电
	protected int smartCardPowerDown(int slotNumber) throws Exception {
		// Command 0x32 on the chosen slot, with no payload.
		int st = this
				.dataExchange(0xC0 | slotNumber, 0x32, null, TIMEOUT);
		if (st < 0)
			throw new Exception("(smartCardPowerDown)错误代码=" + st + ",错误描述:"
					+ this.getErrDescription(st, 0));

		// Cached card values are cleared only after a successful power-down; on failure the
		// exception is thrown first and they stay as they were.
		this.strAtr = "";
		this.strCardUid = "";
		this.strApduResult = "";

		return st;
	}

	// 卡座APDU命令
	protected String smartCardCommand(int slotNumber, String strSrc)
			throws Exception {
		// Runs of space characters are removed before the hex text is turned into bytes, so "00 A4
		// 04" and "00A404" send the same APDU.
		byte[] data = Utils.hexStringToBytes(strSrc.replaceAll(" +", ""));
		int st = this.dataExchange(0xC0 | slotNumber, 0x31, data,
				TIMEOUT);

		if (st < 0)
			throw new Exception("(smartCardCommand)错误代码=" + st + ",错误描述:"
					+ this.getErrDescription(st, 0));

		// The full reply payload, in hex, is both cached and returned.
		this.strApduResult = byte2HexString(this.protocolResult);
		return this.getStrApduResult();
	}

	// 中断寻卡（Suhoro1卡）
	protected int halt() throws Exception {

		// Uses a fixed high byte of 0xc1, the same value smartCardReset would build for slot 1,
		// with command 0x45.
		int st = this.dataExchange(0xc1, 0x45, null, TIMEOUT);

		if (st < 0)
			throw new Exception("(halt)错误代码=" + st + ",错误描述:"
					+ this.getErrDescription(st, 0));
		return st;
	}

	// -----------------------------------------
	// 以下是通用工具
	// -----------------------------------------
	// 以HexString方式输出byte数组
	protected static String byte2HexString(byte[] bArray) {
		// Each byte becomes two uppercase hex digits. The 0xFF mask stops sign extension, so byte
		// -1 gives "FF", and the zero pad turns 5 into "05".
		StringBuffer sb = new StringBuffer(bArray.length);
		String sTemp;
		for (int i = 0; i < bArray.length; i++) {
			sTemp = Integer.toHexString(0xFF & bArray[i]);
			if (sTemp.length() < 2)
				sb.append(0);
			sb.append(sTemp.toUpperCase());
		}
		return sb.toString();
	}

	// 将16进制的HexString转换为Byte数组
	protected static byte[] HexString2byte(String hex) {
		// Reads pairs of characters; with an odd length the last character is ignored. Example:
		// "1A2" gives one byte, 0x1A.
		int len = (hex.length() / 2);
		byte[] result = new byte[len];
		char[] achar = hex.toCharArray();
		for (int i = 0; i < len; i++) {
			int pos = i * 2;
			// The high nibble comes from the first character of the pair and the low nibble from
			// the second.
			result[i] = (byte) (toByte(achar[pos]) << 4 | toByte(achar[pos + 1]));
		}
		return result;
	}

	protected static byte toByte(char c) {
		final String STR_HEX_ARRAY = "0123456789ABCDEF";
		// Looks the character up in uppercase digits only. A character not found gives -1 as the
		// nibble value.
		byte b = (byte) STR_HEX_ARRAY.indexOf(c);
		return b;
	}

	// 获取字符串形式的ATR
	protected String getStrAtr() {
		return this.strAtr;
	}

	// 获取字符串形式的APDU结果
	protected String getStrApduResult() {
		return this.strApduResult;
	}

	// 获取字符串形式的卡号
	protected String getStrCardUid() {
		return this.strCardUid;
	}

	// 获取卡片类型
	protected byte getiCardType() {
		// Maps the raw reset type to the value callers see: 0x0a gives 0, 0x0c gives 4, and any
		// other type gives -1.
		byte cardType = -1;
		switch (this.iCardType) {
		case 0x0a:// CPU A卡
			cardType = 0;
			break;
		case 0x0c:// suhoro
			cardType = 4;
			break;
		}
		return cardType;
	}

	// 获取UID的SAK值
	protected int getiCardSak() {
		return this.iCardSak;
	}

	// 获取句柄
	protected long getDevHandle() {
		return devHandle;
	}

	// 获取端口号
	protected String getStrPort() {
		return this.strPort;
	}

	// 获取通信参数
	protected String getStrParas() {
		return this.strParas;
	}

	// 获取错误代码的文字描述
	protected String getErrDescription(int errcode, int languageCode) {
		// Reader codes with no case here fall through to the default text.
		String strError = "";
		switch (errcode) {
		case MWERROR_OK:
			strError = "操作成功          ";
			break;
		case MWERROR_INIT:
			strError = "初始化通信端口失败";
			break;
		case MWERROR_CLOSE:
			strError = "关闭通信端口失败  ";
			break;
		case MWERROR_NOT_INIT:
			strError = "指定的端口未打开  ";
			break;
		case MWERROR_NOTEXIST:
			strError = "设备未连接        ";
			break;
		case MWERROR_PORT_COMMUNICATE:
			strError = "端口通讯发生错误  ";
			break;
		case MWERROR_NORESPONSE:
			strError = "无响应            ";
			break;
		case MWERROR_SET_PORT:
			strError = "设置端口属性失败  ";
			break;
		case MWERROR_PARAM:
			strError = "参数错误          ";
			break;
		case MWERROR_PARAM_MODE:
			strError = "通讯模式错误，暂时只支持COM/USB口通讯";
			break;
		case MWERROR_PARAM_BAUD:
			strError = "不支持的串口波特率";
			break;
		case MWERROR_PARAM_HANDLE:
			strError = "无效的句柄        ";
			break;
		case MWERROR_PARAM_LENGTH:
			strError = "数据长度错误      ";
			break;
		case MWERROR_ED:
			strError = "加解密失败        ";
			break;
		case MWERROR_KEYTYPE:
			strError = "非法的密码类型    ";
			break;
		case MWERROR_PARAM_SLOT:
			strError = "不支持的卡座编号  ";
			break;
		case MWERROR_PARAM_CARDTYPE:
			strError = "不支持的卡片类型  ";
			break;
		case MWERROR_OPEN_MODE:
			strError = "寻卡模式不合法    ";
			break;
		case MWERROR_BLOCK_OVERFLOW:
			strError = "块号不合法        ";
			break;
		case MWERROR_SECTOR_OVERFLOW:
			strError = "扇区号不合法      ";
			break;
		case MWERROR_VALUE_FORMAT:
			strError = "非值存储区域      ";
			break;
		case MWERROR_ADDRESS_OVERFLOW:
			strError = "地址越界          ";
			break;
		case MWERROR_PARAM_OVERFLOW:
			strError = "缓冲区溢出        ";
			break;
		case MWERROR_NOT_SUPPORT:
			strError = "命令不支持        ";
			break;
		case MWERROR_SC_RESET:
			strError = "CPU卡复位出错        ";
			break;
		case MWERROR_SC_APDU:
			strError = "CPU卡APDU失败        ";
			break;
		case MWERROR_NOCARD:
			strError = "未检测到卡片         ";
			break;
		case MWERROR_NOPOWER:
			strError = "卡座有卡未上电       ";
			break;
		case MWERROR_NOTAG:
			strError = "无卡                 ";
			break;
		case MWERROR_AUTH:
			strError = "验证失败             ";
			break;
		case MWERROR_NOT_AUTH:
			strError = "卡片尚未被认证       ";
			break;
		case MWERROR_VALUE_OVERFLOW:
			strError = "值溢出错误           ";
			break;
		case MWERROR_RESTORE:
			strError = "调用restore函数出错  ";
			break;
		case MWERROR_TRANSFER:
			strError = "调用transfer函数出错 ";
			break;
		case MWERROR_READ:
			strError = "调用read函数出错     ";
			break;
		case MWERROR_WRITE:
			strError = "调用write函数出错    ";
			break;
		case MWERROR_INCREMENT:
			strError = "调用increment函数出错";
			break;
		case MWERROR_DECREMENT:
			strError = "调用decrement函数出错";
			break;
		case MWERROR_LOADKEY:
			strError = "调用LOADKEY函数出错  ";
			break;
		case MWERROR_ANTICOLL:
			strError = "防冲突失败           ";
			break;
		case MWERROR_SELECT:
			strError = "选卡失败             ";
			break;
		case MWERROR_MEMCOUNT_ZERO:
			strError = "存储卡错误计数等于0  ";
			break;
		case MWERROR_MEM_VERIFY:
			strError = "存储卡密码错误       ";
			break;
		case MWERROR_MEM_READ:
			strError = "存储卡读失败         ";
			break;
		case MWERROR_MEM_WRITE:
			strError = "存储卡写失败         ";
			break;
		case MWERROR_MEM_ADDR:
			strError = "存储卡地址溢出       ";
			break;
		case MWERROR_FONT_NOTSUPPORT:
			strError = "非GB2312字符         ";
			break;
		case MWERROR_LOCALE_NOTSUPPORT:
			strError = "主机不支持GB2312编码 ";
			break;
		case MWERROR_FONT_OVERFLOW:
			strError = "显示的信息太长       ";
			break;
		case MWERROR_PINPAD_CC:
			strError = "用户取消密码输入                     ";
			break;
		case MWERROR_PINPAD_TO:
			strError = "用户密码输入操作超时                 ";
			break;
		case MWERROR_PINPAD_STAT:
			strError = "未处于密码输入状态                   ";
			break;
		case MWERROR_PINPAD_GOING:
			strError = "输入密码还未完成，返回按键个数、*号串";
			break;
		case MWERROR_WRITE_EEPROM:
			strError = "写配置信息失败";
			break;
		case MWERROR_UNKNOWN:
			strError = "读卡器未知错误";
			break;
		case MWERROR_DATAFORMAT:
			strError = "通讯数据格式错误";
			break;
		case MWERROR_TIMEOUT:
			strError = "操作超时";
			break;
		case MWERROR_MIFARE_VALUE:
			strError = "值操作失败";
			break;
		case MWERROR_NO_KEY:
			strError = "缺少密钥";
			break;
		case MWERROR_MAGCARD_DATA:
			strError = "磁条卡数据错误";
			break;
		case MWERROR_PROTOCOL:
			strError = "通信协议不支持";
			break;
		case MWERROR_VERSION:
			strError = "版本信息不一致";
			break;
		case MWERROR_FIELD:
			strError = "未找到该属性ID";
			break;
		default:
			strError = "未知错误";
			break;
		}
		return strError;
	}

	/**
	 * Defaults the port to "USB" with empty parameters. No port is opened until openReader.
	 */
	protected Reader() {
		this.strPort = "USB";
		this.strParas = "";
	}

	protected Reader(String strPort, String strParas) {
		this.strPort = strPort;
		this.strParas = strParas;
	}
	
	/**
	 * Returns the array itself, not a copy, so changes made by the caller show up in later
	 * parsing.
	 */
	public byte[] getProtocolResult() {
		return protocolResult;
	}

	public void setProtocolResult(byte[] protocolResult) {
		this.protocolResult = protocolResult;
	}

	//--------------------------------------
	// 以下几个方法在子类中实现
	//--------------------------------------
	protected int write(byte[] data, int timeOuts) {
		return MWERROR_NOT_SUPPORT;
	}

	/**
	 * Should return one reply frame without the leading STX, because dataExchange reads the status
	 * from index 0. Returning null is reported as MWERROR_TIMEOUT.
	 */
	protected byte[] read(int timeOuts) {
		return null;
	}
	
	//--------------------------------------
	// 以下是通信方法
	//--------------------------------------
	private byte bcc(byte[] data, int pos, int length) {
		// XOR of length bytes starting at pos; zero bytes give 0.
		byte temp = 0;
		for (int i = 0; i < length; i++) {
			temp = (byte) (data[pos + i] ^ temp);
		}
		return temp;
	}

	private byte crc(byte[] data, int pos, int length) {
		byte[] CrcTable = { 0x1A, 0x2F, 0x45, 0x64, (byte) 0x8E, (byte) 0x9A,
				(byte) 0xA1, (byte) 0xB5, (byte) 0xF6, 0x7E, (byte) 0xF9,
				(byte) 0xBF, (byte) 0x91, 0x34, 0x67, (byte) 0x80 };

		// The XOR value is split into its low and high nibbles. Each nibble picks one of the 16
		// table entries, and the two entries are added and cut to a byte.
		byte bccval = (bcc(data, pos, length));
		int bcc1 = bccval & 0x0F;
		// The shift sign-extends a negative byte, but the mask keeps only bits 4–7 of the
		// original.
		int bcc2 = (bccval >> 4) & 0x0F;
		return (byte) (CrcTable[bcc1] + CrcTable[bcc2]);
	}

	/**
	 * Several reader codes can share one user code: ST_FLASHADDRESS and ST_ADD_OVERFLOW both give
	 * -21, and ST_NOT_SUPPORT and ST_COMMAND_NOT_SUPPORT both give -23. Any unlisted code becomes
	 * MWERROR_UNKNOWN.
	 */
	private int getUserErrorCode(int readerCode) {
		int st = 0;
		switch (readerCode) {
		case ST_OK:
			st = MWERROR_OK;
			break;
		case ST_SET_BAUD:
			st = MWERROR_SET_PORT;
			break;
		case ST_FLASHADDRESS:
		case ST_ADD_OVERFLOW:
			st = MWERROR_ADDRESS_OVERFLOW;
			break;
		// S50、Suhoro1卡
		case ST_NOTAG:
			st = MWERROR_NOTAG;
			break;
		case ST_AUTH:
			st = MWERROR_AUTH;
			break;
		case ST_NOT_AUTH:
			st = MWERROR_NOT_AUTH;
			break;
		case ST_VALUE_OVERFLOW:
			st = MWERROR_VALUE_OVERFLOW;
			break;
		case ST_RESTORE:
			st = MWERROR_RESTORE;
			break;
		case ST_TRANSFER:
			st = MWERROR_TRANSFER;
			break;
		case ST_WRITE:
			st = MWERROR_WRITE;
			break;
		case ST_INCREMENT:
			st = MWERROR_INCREMENT;
			break;
		case ST_DECREMENT:
			st = MWERROR_DECREMENT;
			break;
		case ST_MIFARE_VALUE:
			st = MWERROR_MIFARE_VALUE;
			break;
		case ST_READ:
			st = MWERROR_READ;
			break;
		case ST_LOADKEY:
			st = MWERROR_LOADKEY;
			break;
		case ST_ANTICOLL:
			st = MWERROR_ANTICOLL;
			break;
		case ST_SELECT:
			st = MWERROR_SELECT;
			break;
		// 商业版存储卡
		case ST_MEMCOUNT_ZERO:
			st = MWERROR_MEMCOUNT_ZERO;
			break;
		case ST_MEM_VERIFY:
			st = MWERROR_MEM_VERIFY;
			break;
		case ST_MEM_READ:
			st = MWERROR_MEM_READ;
			break;
		case ST_MEM_WRITE:
			st = MWERROR_MEM_WRITE;
			break;
		case ST_MEM_ADDR:
			st = MWERROR_MEM_ADDR;
			break;
		// 公共错误
		case ST_PUBLIC:
			st = MWERROR_UNKNOWN;
			break;
		case ST_PARAM:
			st = MWERROR_PARAM;
			break;
		case ST_NORESP:
			st = MWERROR_NORESPONSE;
			break;
		case ST_NOT_SUPPORT:
			st = MWERROR_NOT_SUPPORT;
			break;
		case ST_TIMEOUT:
			st = MWERROR_TIMEOUT;
			break;
		case ST_PINPAD_CC:
			st = MWERROR_PINPAD_CC;
			break;
		case ST_PINPAD_TO:
			st = MWERROR_PINPAD_TO;
			break;
		case ST_PINPAD_STAT:
			st = MWERROR_PINPAD_STAT;
			break;
		case ST_PINPAD_GOING:
			st = MWERROR_PINPAD_GOING;
			break;
		case ST_NO_KEY:
			st = MWERROR_NO_KEY;
			break;
		case ST_ERR_MAGCARD_DATA:
			st = MWERROR_MAGCARD_DATA;
			break;
		// 通用接触类智能卡
		case ST_SC_APDU:
			st = MWERROR_SC_APDU;
			break;
		case ST_SC_RESET:
			st = MWERROR_SC_RESET;
			break;
		case ST_NOPOWER:
			st = MWERROR_NOPOWER;
			break;
		case ST_NOCARD:
			st = MWERROR_NOCARD;
			break;
		case ST_NORESPONSE:
			st = MWERROR_CARDNORESPONSE;
			break;
		case ST_CARDTYPE:
			st = MWERROR_CARDTYPE;
			break;
		case ST_COMMAND_NOT_SUPPORT:
			st = MWERROR_NOT_SUPPORT;
			break;
		case ST_WRITEFLASH:
			st = MWERROR_WRITE_EEPROM;
			break;
		default:
			st = MWERROR_UNKNOWN;
			break;
		}
		return st;
	}

	/**
	 * Synchronized so that one thread's write and read are not mixed with another thread's
	 * exchange on the same instance, which shares protocolResult.
	 */
	private synchronized int dataExchange(int commandH, int commandL,
			byte[] data,int timeout) {
		int dataLen = 0;
		if (data != null) {
			dataLen = data.length;
		}
		// The length field counts command high byte, command low byte and the 0x00 byte plus the
		// payload. The frame adds STX, two length bytes, checksum and ETX, so a request with no
		// payload is 8 bytes.
		int lengthFiled = dataLen + 3;
		byte[] bArrayInfo = new byte[lengthFiled + 5];

		// 拼接数据
		bArrayInfo[0] = STX;
		// Length is big-endian in two bytes, so payloads above 65532 bytes do not fit the field.
		bArrayInfo[1] = (byte) (lengthFiled / 256);
		bArrayInfo[2] = (byte) (lengthFiled % 256);
		bArrayInfo[3] = (byte) commandH;
		bArrayInfo[4] = (byte) commandL;
		bArrayInfo[5] = (byte) 0x00;
		if (dataLen != 0)
			System.arraycopy(data, 0, bArrayInfo, 6, dataLen);
		// The checksum covers the bytes from the command high byte through the end of the payload,
		// leaving out STX and the length bytes.
		byte crcResult = crc(bArrayInfo, 3, lengthFiled);

		bArrayInfo[bArrayInfo.length - 2] = crcResult;
		bArrayInfo[bArrayInfo.length - 1] = ETX;

		// 发送命令
		int st = write(bArrayInfo, timeout);

		// A write failure is returned unchanged, with no read attempt.
		if (st < 0) {
			return st;
		}

		// 读返回结果
		byte[] remain = read(timeout);
		// 检查数据合法性
		if (remain == null) return MWERROR_TIMEOUT;
			
		int iRecLen = remain.length;
		// At least the checksum and ETX must be present before they are indexed.
		if (iRecLen < 2)
			return MWERROR_DATAFORMAT;
		if (remain[iRecLen - 1] != ETX)
			return MWERROR_DATAFORMAT;
		// The reply checksum covers every byte before the checksum, starting with the status. Both
		// sides are sign-extended the same way, so the int comparison matches byte equality.
		int crcTemp = crc(remain, 0, iRecLen - 2);
		if (crcTemp != remain[iRecLen - 2])
			return MWERROR_DATAFORMAT;

		// 命令返回状态（按无符号字节组合）
		st = (remain[0] & 0xFF) * 256 + (remain[1] & 0xFF);
		// The status is checked before the length, so a short error reply still returns its mapped
		// code.
		if (st != ST_OK) {
			int errcode = getUserErrorCode(st);
			return errcode;
		}
		// 数据合法，命令执行成功
		if (iRecLen < 5)
			return MWERROR_DATAFORMAT;
		// The payload runs from index 3 to just before the checksum: a 7-byte reply gives 2
		// payload bytes, and a 5-byte reply gives an empty array. The byte at index 2 is not
		// copied.
		protocolResult = new byte[iRecLen - 5];
		System.arraycopy(remain, 3, protocolResult, 0, iRecLen - 5);
		return st;
	}

	/**
	 * Creates and drops a Reader; the constructor does no I/O.
	 */
	protected static void main(String[] args) {
		new Reader();
	}

}
