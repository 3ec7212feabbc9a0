package app.xml.io;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import xml.parser.events.ParserEventAdapter;

public class XmlScanner implements MarkupKeywords {
	char[] chars = null;
	int pos = 0;
	int mark = 0;
	private int bufSize = 8192;
	private char[] charBuf = new char[bufSize];
	private boolean pending = false;
	private int tokenLen = 0;
	BufferedCharReader[] sourceStack = new BufferedCharReader[16];
	int stackTop = -1;
	public BufferedCharReader source;
	private String encoding = "UTF-8";
	private boolean isEbcdic = false;
	private String defaultCharset = null;
	private boolean fromUrl = false;
	int errorMode = 1;
	private ParameterEntityParser snapshot;
	ErrorMessages errorHandler;
	DefaultContentHandler declHandler;
	DocumentType entityTable;
	ParserEventAdapter entitySource;
	static final NameInterner symbolTable;
	private static Hashtable javaEncodingMap;
	private static Hashtable fallbackEncodingMap;
	private static byte[] nameStartClass;
	private static boolean[] nameCharClass;
	private static boolean[] whitespaceClass;
	private static final int IS_NAME_START = 1;

	private static byte[] textCharClass;
	private static final int TXT = 0;
	private static final int NAME_START = 1;
	private static final int IN_CONTENT = 2;
	private static final int MAYBE_END = 3;
	private static final int CLOSING = 4;
	private static final int INVALID = 5;

	static {
		new PrintWriter(System.out);
		symbolTable = new NameInterner(600);

		javaEncodingMap = new Hashtable(600);
		fallbackEncodingMap= new Hashtable(600);

		javaEncodingMap.put("ASCII", "ASCII");
		javaEncodingMap.put("US-ASCII", "ASCII");
		javaEncodingMap.put("ANSI_X3.4-1986", "ASCII");
		javaEncodingMap.put("US", "ASCII");
		javaEncodingMap.put("CP367", "ASCII");
		javaEncodingMap.put("CSASCII", "ASCII");
		javaEncodingMap.put("IBM367", "ASCII");
		javaEncodingMap.put("ISO-IR-6", "ASCII");
		javaEncodingMap.put("ISO_646.IRV:1991", "ASCII");
		javaEncodingMap.put("ISO646-US", "ASCII");
		javaEncodingMap.put("ANSI_X3.4-1968", "ASCII");
		javaEncodingMap.put("ISO-8859-1", "ISO8859_1");
		javaEncodingMap.put("ISO_8859-1", "ISO8859_1");
		javaEncodingMap.put("ISO_8859-1:1987", "ISO8859_1");
		javaEncodingMap.put("ISO-ir-100", "ISO8859_1");
		javaEncodingMap.put("LATIN1", "ISO8859_1");
		javaEncodingMap.put("L1", "ISO8859_1");
		javaEncodingMap.put("IBM819", "ISO8859_1");
		javaEncodingMap.put("CP819", "ISO8859_1");
		javaEncodingMap.put("CSISOLATIN1", "ISO8859_1");
		javaEncodingMap.put("ISO-8859-2", "ISO8859_2");
		javaEncodingMap.put("ISO_8859-2", "ISO8859_2");
		javaEncodingMap.put("ISO_8859-2:1987", "ISO8859_2");
		javaEncodingMap.put("ISO8859-2", "ISO8859_2");
		javaEncodingMap.put("ISO-IR-101", "ISO8859_2");
		javaEncodingMap.put("LATIN2", "ISO8859_2");
		javaEncodingMap.put("L2", "ISO8859_2");
		javaEncodingMap.put("CSISOLATIN2", "ISO8859_2");
		javaEncodingMap.put("ISO-8859-3", "ISO8859_3");
		javaEncodingMap.put("ISO_8859-3", "ISO8859_3");
		javaEncodingMap.put("ISO_8859-3:1988", "ISO8859_3");
		javaEncodingMap.put("ISO-IR-109", "ISO8859_3");
		javaEncodingMap.put("LATIN3", "ISO8859_3");
		javaEncodingMap.put("L3", "ISO8859_3");
		javaEncodingMap.put("CSISOLATIN3", "ISO8859_3");
		javaEncodingMap.put("ISO-8859-4", "ISO8859_4");
		javaEncodingMap.put("ISO_8859-4", "ISO8859_4");
		javaEncodingMap.put("ISO_8859-4:1988", "ISO8859_4");
		javaEncodingMap.put("ISO-IR-110", "ISO8859_4");
		javaEncodingMap.put("LATIN4", "ISO8859_4");
		javaEncodingMap.put("L4", "ISO8859_4");
		javaEncodingMap.put("CSISOLATIN4", "ISO8859_4");
		javaEncodingMap.put("ISO-8859-5", "ISO8859_5");
		javaEncodingMap.put("ISO_8859-5", "ISO8859_5");
		javaEncodingMap.put("ISO_8859-5:1988", "ISO8859_5");
		javaEncodingMap.put("ISO-IR-144", "ISO8859_5");
		javaEncodingMap.put("CYRILLIC", "ISO8859_5");
		javaEncodingMap.put("CSISOLATINCYRILLIC", "ISO8859_5");
		javaEncodingMap.put("ISO-8859-6", "ISO8859_6");
		javaEncodingMap.put("ISO_8859-6", "ISO8859_6");
		javaEncodingMap.put("ISO_8859-6:1987", "ISO8859_6");
		javaEncodingMap.put("ISO-IR-127", "ISO8859_6");
		javaEncodingMap.put("ECMA-114", "ISO8859_6");
		javaEncodingMap.put("ARABIC", "ISO8859_6");
		javaEncodingMap.put("ASMO-708", "ISO8859_6");
		javaEncodingMap.put("CSISOLATINARABIC", "ISO8859_6");
		javaEncodingMap.put("ISO-8859-7", "ISO8859_7");
		javaEncodingMap.put("ISO_8859-7", "ISO8859_7");
		javaEncodingMap.put("ISO_8859-7:1987", "ISO8859_7");
		javaEncodingMap.put("ISO-IR-126", "ISO8859_7");
		javaEncodingMap.put("ECMA-118", "ISO8859_7");
		javaEncodingMap.put("ELOT_928", "ISO8859_7");
		javaEncodingMap.put("GREEK", "ISO8859_7");
		javaEncodingMap.put("GREEK8", "ISO8859_7");
		javaEncodingMap.put("CSISOLATINGREEK", "ISO8859_7");
		javaEncodingMap.put("ISO-8859-8", "ISO8859_8");
		javaEncodingMap.put("ISO_8859-8", "ISO8859_8");
		javaEncodingMap.put("ISO_8859-8:1988", "ISO8859_8");
		javaEncodingMap.put("ISO-IR-138", "ISO8859_8");
		javaEncodingMap.put("HEBREW", "ISO8859_8");
		javaEncodingMap.put("VISUAL", "ISO8859_8");
		javaEncodingMap.put("ISO-8859-8 VISUAL", "ISO8859_8");
		javaEncodingMap.put("CSISOLATINHEBREW", "ISO8859_8");
		javaEncodingMap.put("ISO-8859-9", "ISO8859_9");
		javaEncodingMap.put("ISO_8859-9", "ISO8859_9");
		javaEncodingMap.put("ISO_8859-9:1989", "ISO8859_9");
		javaEncodingMap.put("ISO-IR-148", "ISO8859_9");
		javaEncodingMap.put("LATIN5", "ISO8859_9");
		javaEncodingMap.put("L5", "ISO8859_9");
		javaEncodingMap.put("CSISOLATIN5", "ISO8859_9");
		javaEncodingMap.put("BIG5", "Big5");
		javaEncodingMap.put("CSBIG5", "Big5");
		javaEncodingMap.put("X-X-BIG5", "Big5");
		javaEncodingMap.put("EBCDIC", "Cp037");
		javaEncodingMap.put("EBCDIC-CP-US", "Cp037");
		javaEncodingMap.put("EBCDIC-CP-CA", "Cp037");
		javaEncodingMap.put("EBCDIC-CP-NL", "Cp037");
		javaEncodingMap.put("EBCDIC-CP-WT", "Cp037");
		javaEncodingMap.put("IBM037", "Cp037");
		javaEncodingMap.put("CP037", "Cp037");
		javaEncodingMap.put("CSIBM037", "Cp037");
		javaEncodingMap.put("IBM273", "Cp273");
		javaEncodingMap.put("CP273", "Cp273");
		javaEncodingMap.put("CSIBM273", "Cp273"); 
		javaEncodingMap.put("EBCDIC-CP-DK", "Cp277");
		javaEncodingMap.put("EBCDIC-CP-NO", "Cp277");
		javaEncodingMap.put("IBM277", "Cp277");
		javaEncodingMap.put("CSIBM277", "Cp277");
		javaEncodingMap.put("EBCDIC-CP-FI", "Cp278");
		javaEncodingMap.put("EBCDIC-CP-SE", "Cp278");
		javaEncodingMap.put("IBM278", "Cp278");
		javaEncodingMap.put("CP278", "Cp278");
		javaEncodingMap.put("CSIBM278", "Cp278");
		javaEncodingMap.put("EBCDIC-CP-IT", "Cp280");
		javaEncodingMap.put("IBM280", "Cp280");
		javaEncodingMap.put("CP280", "Cp280");
		javaEncodingMap.put("CSIBM280", "Cp280");
		javaEncodingMap.put("EBCDIC-CP-ES", "Cp284");
		javaEncodingMap.put("IBM284", "Cp284");
		javaEncodingMap.put("CP284", "Cp284");
		javaEncodingMap.put("CSIBM284", "Cp284");
		javaEncodingMap.put("EBCDIC-CP-GB", "Cp285");
		javaEncodingMap.put("IBM285", "Cp285");
		javaEncodingMap.put("CP285", "Cp285");
		javaEncodingMap.put("CSIBM285", "Cp285");
		javaEncodingMap.put("EBCDIC-CP-FR", "Cp297");
		javaEncodingMap.put("IBM297", "Cp297");
		javaEncodingMap.put("CP297", "Cp297");
		javaEncodingMap.put("CSIBM297", "Cp297");
		javaEncodingMap.put("EBCDIC-CP-AR1", "Cp420");
		javaEncodingMap.put("IBM420", "Cp420");
		javaEncodingMap.put("CP420", "Cp420");
		javaEncodingMap.put("CSIBM420", "Cp420");
		javaEncodingMap.put("EBCDIC-CP-HE", "Cp424");
		javaEncodingMap.put("IBM424", "Cp424");
		javaEncodingMap.put("CP424", "Cp424");
		javaEncodingMap.put("CSIBM424", "Cp424");
		javaEncodingMap.put("IBM437", "Cp437");
		javaEncodingMap.put("CP437", "Cp437");
		javaEncodingMap.put("437", "Cp437");
		javaEncodingMap.put("CSPC8CODEPAGE437", "Cp437");
		javaEncodingMap.put("EBCDIC-CP-BE", "Cp500");
		javaEncodingMap.put("EBCDIC-CP-CH", "Cp500");
		javaEncodingMap.put("IBM500", "Cp500");
		javaEncodingMap.put("CP500", "Cp500");
		javaEncodingMap.put("CSIBM500", "Cp500");
		javaEncodingMap.put("IBM775", "Cp775");
		javaEncodingMap.put("CP775", "Cp775");
		javaEncodingMap.put("CSPC775BALTIC", "Cp775"); 
		javaEncodingMap.put("IBM850", "Cp850");
		javaEncodingMap.put("CP850", "Cp850");
		javaEncodingMap.put("850", "Cp850");
		javaEncodingMap.put("CSPC850MULTILINGUAL", "Cp850");
		javaEncodingMap.put("IBM852", "Cp852");
		javaEncodingMap.put("852", "Cp852");
		javaEncodingMap.put("CP852", "Cp852");
		javaEncodingMap.put("CSPCP852", "Cp852");
		javaEncodingMap.put("IBM855", "Cp855");
		javaEncodingMap.put("CP855", "Cp855");
		javaEncodingMap.put("855", "Cp855"); 
		javaEncodingMap.put("CSIBM855", "Cp855"); 
		javaEncodingMap.put("IBM857", "Cp857"); 
		javaEncodingMap.put("CP857", "Cp857"); 
		javaEncodingMap.put("857", "Cp857"); 
		javaEncodingMap.put("CSIBM857", "Cp857"); 
		javaEncodingMap.put("IBM860", "Cp860");
		javaEncodingMap.put("CP860", "Cp860");
		javaEncodingMap.put("860", "Cp860");  
		javaEncodingMap.put("CSIBM860", "Cp860"); 
		javaEncodingMap.put("IBM861", "Cp861");
		javaEncodingMap.put("CP861", "Cp861");
		javaEncodingMap.put("861", "Cp861");
		javaEncodingMap.put("CSIBM861", "Cp861");
		javaEncodingMap.put("CP-IS", "Cp861");
		javaEncodingMap.put("IBM862", "Cp862");
		javaEncodingMap.put("CP862", "Cp862");
		javaEncodingMap.put("862", "Cp862"); 
		javaEncodingMap.put("CSPC862LATINHEBREW", "Cp862"); 
		javaEncodingMap.put("IBM863", "Cp863");
		javaEncodingMap.put("CP863", "Cp863");
		javaEncodingMap.put("863", "Cp863");
		javaEncodingMap.put("CSIBM863", "Cp863");
		javaEncodingMap.put("IBM864", "Cp864");
		javaEncodingMap.put("CP864", "Cp864");
		javaEncodingMap.put("CSIBM864", "Cp864");
		javaEncodingMap.put("IBM865", "Cp865");
		javaEncodingMap.put("CP865", "Cp865");
		javaEncodingMap.put("865", "Cp865");
		javaEncodingMap.put("CSIBM865", "Cp865");
		javaEncodingMap.put("IBM866", "Cp866");
		javaEncodingMap.put("866", "Cp866");
		javaEncodingMap.put("CP866", "Cp866");
		javaEncodingMap.put("CSIBM866", "Cp866");
		javaEncodingMap.put("IBM868", "Cp868");
		javaEncodingMap.put("CP868", "Cp868");
		javaEncodingMap.put("CP-AR", "Cp868");
		javaEncodingMap.put("CSIBM868", "Cp868");
		javaEncodingMap.put("IBM869", "Cp869");
		javaEncodingMap.put("CP869", "Cp869");
		javaEncodingMap.put("869", "Cp869");
		javaEncodingMap.put("CP-GR", "Cp869");
		javaEncodingMap.put("CSIBM869", "Cp869");
		javaEncodingMap.put("EBCDIC-CP-ROECE", "Cp870");
		javaEncodingMap.put("EBCDIC-CP-YU", "Cp870");
		javaEncodingMap.put("IBM870", "Cp870");
		javaEncodingMap.put("CP870", "Cp870");
		javaEncodingMap.put("CSIBM870", "Cp870");
		javaEncodingMap.put("EBCDIC-CP-IS", "Cp871");
		javaEncodingMap.put("IBM871", "Cp871");
		javaEncodingMap.put("CP871", "Cp871");
		javaEncodingMap.put("CSIBM871", "Cp871");
		javaEncodingMap.put("EBCDIC-CP-AR2", "Cp918");
		javaEncodingMap.put("IBM918", "Cp918");
		javaEncodingMap.put("CP918", "Cp918");
		javaEncodingMap.put("CSIBM918", "Cp918");
		javaEncodingMap.put("IBM1026", "Cp1026");
		javaEncodingMap.put("CP1026", "Cp1026");
		javaEncodingMap.put("CSIBM1026", "Cp1026");
		javaEncodingMap.put("WINDOWS-1250", "Cp1250");
		javaEncodingMap.put("x-CP1250", "Cp1250");
		javaEncodingMap.put("WINDOWS-1251", "Cp1251");  
		javaEncodingMap.put("X-CP1251", "Cp1251");
		javaEncodingMap.put("CP1047", "Cp1047");
		javaEncodingMap.put("IBM1047", "Cp1047");
		javaEncodingMap.put("WINDOWS-1252", "Cp1252");
		javaEncodingMap.put("WINDOWS-1253", "Cp1253");
		javaEncodingMap.put("WINDOWS-1254", "Cp1254");
		javaEncodingMap.put("WINDOWS-1255", "Cp1255");
		javaEncodingMap.put("LOGICAL", "Cp1255");
		javaEncodingMap.put("WINDOWS-1256", "Cp1256");
		javaEncodingMap.put("WINDOWS-1257", "Cp1257");
		javaEncodingMap.put("WINDOWS-1258", "Cp1258");
		javaEncodingMap.put("GB2312", "EUC_CN");
		javaEncodingMap.put("CHINESE", "EUC_CN");
		javaEncodingMap.put("CSGB2312", "EUC_CN");
		javaEncodingMap.put("CSISO58GB231280", "EUC_CN");
		javaEncodingMap.put("GB_2312-80", "EUC_CN");
		javaEncodingMap.put("ISO-IR-58", "EUC_CN");
		javaEncodingMap.put("EUC-CN", "EUC_CN");
		javaEncodingMap.put("EUC-JP", "EUC_JP");
		javaEncodingMap.put("CSEUCPKDFMTJAPANESE", "EUC_JP"); 
		javaEncodingMap.put("EXTENDED_UNIX_CODE_PACKED_FORMAT_FOR_JAPANESE",
			"EUC_JP");
		javaEncodingMap.put("X-EUC", "EUC_JP");
		javaEncodingMap.put("X-EUC-JP", "EUC_JP");
		javaEncodingMap.put("KS_C_5601-1987", "EUC_KR");
		javaEncodingMap.put("EUC-KR", "EUC_KR");
		javaEncodingMap.put("KOREAN", "EUC_KR");
		javaEncodingMap.put("KS_C_5601", "EUC_KR");
		javaEncodingMap.put("CSKSC56011987", "EUC_KR");
		javaEncodingMap.put("CSEUC-KR", "EUC_KR");
		javaEncodingMap.put("EUC-TW", "EUC_TW");
		javaEncodingMap.put("GBK", "GBK");
		javaEncodingMap.put("ISO-2022-CN", "ISO2022CN");
		javaEncodingMap.put("CSISO2022CN", "ISO2022CN"); 
		javaEncodingMap.put("ISO-2022-KR", "ISO2022KR");
		javaEncodingMap.put("CSISO2022KR", "ISO2022KR");
		javaEncodingMap.put("ISO-2022-JP", "ISO2022JP");
		javaEncodingMap.put("CSISO2022JP", "ISO2022JP");
		javaEncodingMap.put("KOI8-R", "KOI8_R");
		javaEncodingMap.put("CSKOI8-R", "KOI8_R");
		javaEncodingMap.put("KOI", "KOI8_R");
		javaEncodingMap.put("WINDOWS-874", "MS874");
		javaEncodingMap.put("TIS-620", "MS874");
		javaEncodingMap.put("SHIFT_JIS", "MS932");
		javaEncodingMap.put("MS_KANJI", "MS932");
		javaEncodingMap.put("X-MS-CP932", "MS932");
		javaEncodingMap.put("X-SJIS", "MS932");
		javaEncodingMap.put("CSSHIFTJIS", "MS932");
		javaEncodingMap.put("CSWINDOWS31J", "MS932");
		javaEncodingMap.put("WINDOWS-949", "MS949");
		javaEncodingMap.put("WINDOWS-950", "MS950");
		javaEncodingMap.put("UTF-8", "UTF8");
		javaEncodingMap.put("UNICODE-1-1-UTF-8", "UTF8");
		javaEncodingMap.put("UNICODE-2-0-UTF-8", "UTF8");
		javaEncodingMap.put("X-UNICODE-2-0-UTF-8", "UTF8");
		javaEncodingMap.put("JUTF8", "UTF8");
													
		fallbackEncodingMap.put("ISO-8859-1", "8859_1");
		fallbackEncodingMap.put("ISO_8859-1", "8859_1");
		fallbackEncodingMap.put("ISO_8859-1:1987", "8859_1");
		fallbackEncodingMap.put("ISO-ir-100", "8859_1");
		fallbackEncodingMap.put("LATIN1", "8859_1");
		fallbackEncodingMap.put("L1", "8859_1");
		fallbackEncodingMap.put("IBM819", "8859_1");
		fallbackEncodingMap.put("CP819", "8859_1");
		fallbackEncodingMap.put("CSISOLATIN1", "8859_1");
		fallbackEncodingMap.put("ISO-8859-2", "8859_2");
		fallbackEncodingMap.put("ISO_8859-2", "8859_2");
		fallbackEncodingMap.put("ISO_8859-2:1987", "8859_2");
		fallbackEncodingMap.put("8859-2", "8859_2");
		fallbackEncodingMap.put("ISO-IR-101", "8859_2");
		fallbackEncodingMap.put("LATIN2", "8859_2");
		fallbackEncodingMap.put("L2", "8859_2");
		fallbackEncodingMap.put("CSISOLATIN2", "8859_2");
		fallbackEncodingMap.put("ISO-8859-3", "8859_3");
		fallbackEncodingMap.put("ISO_8859-3", "8859_3");
		fallbackEncodingMap.put("ISO_8859-3:1988", "8859_3");
		fallbackEncodingMap.put("ISO-IR-109", "8859_3");
		fallbackEncodingMap.put("LATIN3", "8859_3");
		fallbackEncodingMap.put("L3", "8859_3");
		fallbackEncodingMap.put("CSISOLATIN3", "8859_3");
		fallbackEncodingMap.put("ISO-8859-4", "8859_4");
		fallbackEncodingMap.put("ISO_8859-4", "8859_4");
		fallbackEncodingMap.put("ISO_8859-4:1988", "8859_4");
		fallbackEncodingMap.put("ISO-IR-110", "8859_4");
		fallbackEncodingMap.put("LATIN4", "8859_4");
		fallbackEncodingMap.put("L4", "8859_4");
		fallbackEncodingMap.put("CSISOLATIN4", "8859_4");
		fallbackEncodingMap.put("ISO-8859-5", "8859_5");
		fallbackEncodingMap.put("ISO_8859-5", "8859_5");
		fallbackEncodingMap.put("ISO_8859-5:1988", "8859_5");
		fallbackEncodingMap.put("ISO-IR-144", "8859_5");
		fallbackEncodingMap.put("CYRILLIC", "8859_5");
		fallbackEncodingMap.put("CSISOLATINCYRILLIC", "8859_5");
		fallbackEncodingMap.put("ISO-8859-6", "8859_6");
		fallbackEncodingMap.put("ISO_8859-6", "8859_6");
		fallbackEncodingMap.put("ISO_8859-6:1987", "8859_6");
		fallbackEncodingMap.put("ISO-IR-127", "8859_6");
		fallbackEncodingMap.put("ECMA-114", "8859_6");
		fallbackEncodingMap.put("ARABIC", "8859_6");
		fallbackEncodingMap.put("ASMO-708", "8859_6");
		fallbackEncodingMap.put("CSISOLATINARABIC", "8859_6");
		fallbackEncodingMap.put("ISO-8859-7", "8859_7");
		fallbackEncodingMap.put("ISO_8859-7", "8859_7");
		fallbackEncodingMap.put("ISO_8859-7:1987", "8859_7");
		fallbackEncodingMap.put("ISO-IR-126", "8859_7");
		fallbackEncodingMap.put("ECMA-118", "8859_7");
		fallbackEncodingMap.put("ELOT_928", "8859_7");
		fallbackEncodingMap.put("GREEK", "8859_7");
		fallbackEncodingMap.put("GREEK8", "8859_7");
		fallbackEncodingMap.put("CSISOLATINGREEK", "8859_7");
		fallbackEncodingMap.put("ISO-8859-8", "8859_8");
		fallbackEncodingMap.put("ISO_8859-8", "8859_8");
		fallbackEncodingMap.put("ISO_8859-8:1988", "8859_8");
		fallbackEncodingMap.put("ISO-IR-138", "8859_8");
		fallbackEncodingMap.put("HEBREW", "8859_8");
		fallbackEncodingMap.put("VISUAL", "8859_8");
		fallbackEncodingMap.put("ISO-8859-8 VISUAL", "8859_8");
		fallbackEncodingMap.put("CSISOLATINHEBREW", "8859_8");
		fallbackEncodingMap.put("ISO-8859-9", "8859_9");
		fallbackEncodingMap.put("ISO_8859-9", "8859_9");
		fallbackEncodingMap.put("ISO_8859-9:1989", "8859_9");
		fallbackEncodingMap.put("ISO-IR-148", "8859_9");
		fallbackEncodingMap.put("LATIN5", "8859_9");
		fallbackEncodingMap.put("L5", "8859_9");
		fallbackEncodingMap.put("CSISOLATIN5", "8859_9");
		fallbackEncodingMap.put("SHIFT_JIS", "SJIS");
		fallbackEncodingMap.put("MS_KANJI", "SJIS");
		fallbackEncodingMap.put("X-MS-CP932", "SJIS");
		fallbackEncodingMap.put("X-SJIS", "SJIS");
		fallbackEncodingMap.put("CSSHIFTJIS", "SJIS");
		fallbackEncodingMap.put("CSWINDOWS31J", "SJIS");
		fallbackEncodingMap.put("ISO-2022-JP", "JIS");
		fallbackEncodingMap.put("EUC-JP", "EUCJIS");
		fallbackEncodingMap.put("EUC-KR", "KSC5601");

		byte[] nameStartTable = new byte[128];
		nameStartTable[65] = IS_NAME_START; // 'A'
		nameStartTable[66] = IS_NAME_START; // 'B'
		nameStartTable[67] = IS_NAME_START; // 'C'
		nameStartTable[68] = IS_NAME_START; // 'D'
		nameStartTable[69] = IS_NAME_START; // 'E'
		nameStartTable[70] = IS_NAME_START; // 'F'
		nameStartTable[71] = IS_NAME_START; // 'G'
		nameStartTable[72] = IS_NAME_START; // 'H'
		nameStartTable[73] = IS_NAME_START; // 'I'
		nameStartTable[74] = IS_NAME_START; // 'J'
		nameStartTable[75] = IS_NAME_START; // 'K'
		nameStartTable[76] = IS_NAME_START; // 'L'
		nameStartTable[77] = IS_NAME_START; // 'M'
		nameStartTable[78] = IS_NAME_START; // 'N'
		nameStartTable[79] = IS_NAME_START; // 'O'
		nameStartTable[80] = IS_NAME_START; // 'P'
		nameStartTable[81] = IS_NAME_START; // 'Q'
		nameStartTable[82] = IS_NAME_START; // 'R'
		nameStartTable[83] = IS_NAME_START; // 'S'
		nameStartTable[84] = IS_NAME_START; // 'T'
		nameStartTable[85] = IS_NAME_START; // 'U'
		nameStartTable[86] = IS_NAME_START; // 'V'
		nameStartTable[87] = IS_NAME_START; // 'W'
		nameStartTable[88] = IS_NAME_START; // 'X'
		nameStartTable[89] = IS_NAME_START; // 'Y'
		nameStartTable[90] = IS_NAME_START; // 'Z'
		nameStartTable[95] = IS_NAME_START; // '_'
		nameStartTable[97] = IS_NAME_START; // 'a'
		nameStartTable[98] = IS_NAME_START; // 'b'
		nameStartTable[99] = IS_NAME_START; // 'c'
		nameStartTable[100] = IS_NAME_START; // 'd'
		nameStartTable[101] = IS_NAME_START; // 'e'
		nameStartTable[102] = IS_NAME_START; // 'f'
		nameStartTable[103] = IS_NAME_START; // 'g'
		nameStartTable[104] = IS_NAME_START; // 'h'
		nameStartTable[105] = IS_NAME_START; // 'i'
		nameStartTable[106] = IS_NAME_START; // 'j'
		nameStartTable[107] = IS_NAME_START; // 'k'
		nameStartTable[108] = IS_NAME_START; // 'l'
		nameStartTable[109] = IS_NAME_START; // 'm'
		nameStartTable[110] = IS_NAME_START; // 'n'
		nameStartTable[111] = IS_NAME_START; // 'o'
		nameStartTable[112] = IS_NAME_START; // 'p'
		nameStartTable[113] = IS_NAME_START; // 'q'
		nameStartTable[114] = IS_NAME_START; // 'r'
		nameStartTable[115] = IS_NAME_START; // 's'
		nameStartTable[116] = IS_NAME_START; // 't'
		nameStartTable[117] = IS_NAME_START; // 'u'
		nameStartTable[118] = IS_NAME_START; // 'v'
		nameStartTable[119] = IS_NAME_START; // 'w'
		nameStartTable[120] = IS_NAME_START; // 'x'
		nameStartTable[121] = IS_NAME_START; // 'y'
		nameStartTable[122] = IS_NAME_START; // 'z'
		nameStartClass = nameStartTable;

		boolean[] nameCharTable = new boolean[128];
		nameCharTable[45] = true; // '-'
		nameCharTable[46] = true; // '.'
		nameCharTable[48] = true; // '0'
		nameCharTable[49] = true; // '1'
		nameCharTable[50] = true; // '2'
		nameCharTable[51] = true; // '3'
		nameCharTable[52] = true; // '4'
		nameCharTable[53] = true; // '5'
		nameCharTable[54] = true; // '6'
		nameCharTable[55] = true; // '7'
		nameCharTable[56] = true; // '8'
		nameCharTable[57] = true; // '9'
		nameCharTable[65] = true; // 'A'
		nameCharTable[66] = true; // 'B'
		nameCharTable[67] = true; // 'C'
		nameCharTable[68] = true; // 'D'
		nameCharTable[69] = true; // 'E'
		nameCharTable[70] = true; // 'F'
		nameCharTable[71] = true; // 'G'
		nameCharTable[72] = true; // 'H'
		nameCharTable[73] = true; // 'I'
		nameCharTable[74] = true; // 'J'
		nameCharTable[75] = true; // 'K'
		nameCharTable[76] = true; // 'L'
		nameCharTable[77] = true; // 'M'
		nameCharTable[78] = true; // 'N'
		nameCharTable[79] = true; // 'O'
		nameCharTable[80] = true; // 'P'
		nameCharTable[81] = true; // 'Q'
		nameCharTable[82] = true; // 'R'
		nameCharTable[83] = true; // 'S'
		nameCharTable[84] = true; // 'T'
		nameCharTable[85] = true; // 'U'
		nameCharTable[86] = true; // 'V'
		nameCharTable[87] = true; // 'W'
		nameCharTable[88] = true; // 'X'
		nameCharTable[89] = true; // 'Y'
		nameCharTable[90] = true; // 'Z'
		nameCharTable[95] = true; // '_'
		nameCharTable[97] = true; // 'a'
		nameCharTable[98] = true; // 'b'
		nameCharTable[99] = true; // 'c'
		nameCharTable[100] = true; // 'd'
		nameCharTable[101] = true; // 'e'
		nameCharTable[102] = true; // 'f'
		nameCharTable[103] = true; // 'g'
		nameCharTable[104] = true; // 'h'
		nameCharTable[105] = true; // 'i'
		nameCharTable[106] = true; // 'j'
		nameCharTable[107] = true; // 'k'
		nameCharTable[108] = true; // 'l'
		nameCharTable[109] = true; // 'm'
		nameCharTable[110] = true; // 'n'
		nameCharTable[111] = true; // 'o'
		nameCharTable[112] = true; // 'p'
		nameCharTable[113] = true; // 'q'
		nameCharTable[114] = true; // 'r'
		nameCharTable[115] = true; // 's'
		nameCharTable[116] = true; // 't'
		nameCharTable[117] = true; // 'u'
		nameCharTable[118] = true; // 'v'
		nameCharTable[119] = true; // 'w'
		nameCharTable[120] = true; // 'x'
		nameCharTable[121] = true; // 'y'
		nameCharTable[122] = true; // 'z'
		nameCharClass = nameCharTable;

		boolean[] whitespaceTable = new boolean[128];
		whitespaceTable[9] = true;
		whitespaceTable[10] = true;
		whitespaceTable[13] = true;
		whitespaceTable[32] = true;
		whitespaceClass = whitespaceTable;

		byte[] textTable = new byte[128];
		textTable[0] = INVALID; 
		textTable[1] = INVALID; 
		textTable[2] = INVALID; 
		textTable[3] = INVALID; 
		textTable[4] = INVALID; 
		textTable[5] = INVALID; 
		textTable[6] = INVALID; 
		textTable[7] = INVALID; 
		textTable[8] = INVALID; 
		textTable[11] = INVALID; 
		textTable[12] = INVALID; 
		textTable[14] = INVALID; 
		textTable[15] = INVALID; 
		textTable[16] = INVALID; 
		textTable[17] = INVALID; 
		textTable[18] = INVALID; 
		textTable[19] = INVALID; 
		textTable[20] = INVALID; 
		textTable[21] = INVALID; 
		textTable[22] = INVALID; 
		textTable[23] = INVALID; 
		textTable[24] = INVALID; 
		textTable[25] = INVALID; 
		textTable[26] = INVALID; 
		textTable[27] = INVALID; 
		textTable[28] = INVALID; 
		textTable[29] = INVALID; 
		textTable[30] = INVALID; 
		textTable[31] = INVALID; 
		textTable[38] = IN_CONTENT; // '&'
		textTable[60] = NAME_START; // '<'
		textTable[62] = CLOSING; // '>'
		textTable[93] = MAYBE_END; // ']'
		textCharClass = textTable;
	}


	public final void close() {
		if (source != null) {
			source.close();
		}

		source = null;
		snapshot = null;
	}


	public int readChar() 
	throws XmlException, IOException {
		try {
			return chars[pos++];
		} catch (ArrayIndexOutOfBoundsException e) {
			if (isAtEnd()) {
				return -1;
			}

			pos = source.readChars(1000);
			return chars[pos++];
		}
	}


	public final int peekChar()
	throws IOException {		
		try {
			return chars[pos];
		} catch (ArrayIndexOutOfBoundsException e) {
			if (isAtEnd()) {
				return -1;
			}
			pos = source.readChars(1000);
			return chars[pos];
		}		
	}


	EntityReference readEntityRef(boolean parameter)
	throws XmlException, IOException {
		String name = readQName();

		if (!consumeChar(';')) {
			errorHandler.recordFrom(this,
				errorHandler.getMessageWithArg(100, ";"), 100, 0, false);
		}

		EntityReference entity;

		if ((entity = entityTable.getEntity(name, parameter)) == null) {
			errorHandler.recordFrom(this,
				errorHandler.getMessageWithArg(250, name), 250, 0, false);
		}

		return entity;
	}


	final boolean expandEntity(EntityReference entity)
	throws XmlException, IOException {
		if (entity.parsed) {
			errorHandler.recordFromWithCause(this,
				errorHandler.getMessageWithArg(251, entity.localName), 251, null,
				0, false);
			return false;
		}

		if (entity.publicId != null) {
			if (errorMode == 0) {
				return false;
			}

			try {
				pushUrl(new URL(entity.publicId), entity.publicId, entity.systemId);
			} catch (MalformedURLException badId) {				
				errorHandler.recordFromWithCause(this,
					errorHandler.getMessageWithArg(242, entity.publicId), 242, badId,
					0, true);
				return false;
			}
		} else {
			ExternalEntitySource eSource;
			String text = entity.getValue();

			// internal entity: its replacement text is read through a reusable source
			if (text.length() == 0) {
				eSource = null;
			} else {
				if (entity.textSource == null) {
					entity.textSource = new ExternalEntitySource(text, getPublicId(),
						getSystemId());
				} else {
					entity.textSource.reset();
				}

				entity.textSource.setParent(source);
				eSource = entity.textSource;
			}

			if (eSource == null) return false;

			pushSource(eSource);
		}	

		entity.parsed = true; 
		source.entity = entity;
		return true;
	}	
	
	public final char[] readCharData(int[] offlen)
	throws XmlException, IOException {
		int delim = 0;
		int i = pos;

		tokenLen = 0;
		mark = i;

		while (true) {
			try {
				while (true) {
					char c = chars[i];

					if (c >= 127) {
						delim = 0;

						if (!isAtEndAt(i)) {
							i++;
							continue;
						}

						break;
					}

					byte fate = textCharClass[c & 0x7F];

					if (fate == TXT) {
						delim = 0;
						i++;
						continue;
					}

					if (fate == NAME_START) break;

					if (fate == IN_CONTENT) {
						delim = 0;
						pos = i;

						if (!readCharRefIfAny()) {
							i = pos;
							break;
						}

						i = pos;
					} else {
						if (fate == MAYBE_END) {
							delim++;
							i++;
							continue;
						}

						if (fate == CLOSING) {
							if (delim >= 2) {
								pos = i;
								errorHandler.recordFrom(this,
									errorHandler.getMessageWithArgs(211,
									"]]>", "text"), 211, 0, false);
							}

							delim = 0;
						}

						if (fate == INVALID) {
							delim = 0;
							pos = i;
							errorHandler.recordFrom(this,
								errorHandler.getMessage(
								221), 221, 0, false);
						}

						i++;
					}
				}
			} catch (ArrayIndexOutOfBoundsException expected) {
				pos = i;

				if (refillBuffer(null)) {
					i = pos;
					continue;
				}
			}

			pos = i;

			if (tokenLen == 0) {
				offlen[0] = mark;
				offlen[1] = i - mark;
				return chars;
			}

			if (mark < i) appendToBuf(mark, i);
			offlen[0] = 0;
			offlen[1] = tokenLen;
			return charBuf;
		}
	}
	
	public final char[] readCdataSection(int[] offlen)
	throws XmlException, IOException {
		int state = 0;
		mark = pos;
		tokenLen = 0;

		while (true) {
			try {
				while (true) {
					char c = chars[pos];
					pos++;

					if (state == 0) {
						if (c == ']') state = 1; 
					} else if (state == 1) {
						if (c == ']') state = 2;
						else state = 0; 
					} else if (state == 2) {
						if (c == ']') continue;
						if (c == '>') break;
						state = 0; 
					}

					if (c == '\uffff' && isAtEnd()) {
						errorHandler.recordFrom(this, errorHandler.getMessageWithArgs(200, "]]>",
							"EOF"), 200, 0, true);
						break;
					}
				}
			} catch (ArrayIndexOutOfBoundsException expected) {
				if (refillBuffer("]]>")) continue;
			}

			if (tokenLen == 0) {
				offlen[0] = mark;
				offlen[1] = pos - mark - CDATA_END.length;
				return chars;
			}

			if (mark < pos - CDATA_END.length) {
				appendToBuf(mark, pos - CDATA_END.length);
			}

			offlen[0] = 0;
			offlen[1] = tokenLen;
			return charBuf;
		}
	}
	
	public final int getLine() {
		if (source == null) return 0;
		return source.getLineNumber();
	}



	public final int getColumn() {
		if (source == null) return 0;
		return source.getColumn();
	}

	public final String getSystemId() {
		if (source == null) return "";
		return source.publicId;
	}

	public final String getPublicId() {
		if (source == null) return "";
		return source.systemId; 
	}

	
	public void requireSpace()
	throws XmlException, IOException {
		if (!skipSpaces()) {
			errorHandler.recordFrom(this, errorHandler.getMessage(190), 190, 0, false);
		}
	}

	public final boolean isAtEnd() {
		if (pos < source.endMark) return false;
		return true;
	}

	private boolean isAtEndAt(int i) {
		if (i < source.endMark) return false;
		return true;
	}

	
	final boolean isRootLevel() {
		if (stackTop != 0) return false;
		return true;
	}

	
	final String readAttrValue(int valType)
	throws XmlException, IOException {
		tokenLen = 0;
		mark = pos;

		while (true) {
			try {
				while (true) {
					char c = chars[pos];

					if (whitespaceClass[c & 0x7F] && c < 127) {
						// attribute-value normalization: whitespace becomes a space
						chars[pos] = ' ';
					} else {
						if (c == '&') {
							if (readCharRefIfAny()) continue;
							break;
						}

						if (c == '<' || c == valType) break;
					}

					pos++;
				}
			} catch (ArrayIndexOutOfBoundsException expected) {
				if (refillBuffer(null)) continue;
			}

			if (tokenLen == 0) return new String(chars, mark, pos - mark);
			appendToBuf(mark, pos);
			return new String(charBuf, 0, tokenLen);
		}
	}
	
	String readQuotedLiteral()
	throws XmlException, IOException {
		if (pos >= chars.length) {
			if (isAtEnd()) return "";
			pos = source.readChars(1000);
		}

		char quote = chars[pos];

		if ((quote != '"') && (quote != '\'')) {
			errorHandler.recordFrom(this,
				errorHandler.getMessageWithArgs(206, "'", "\""), 206, 0, true);
			return "";
		}

		mark = ++pos;

		do {
			try {
				while (chars[pos] != quote) {
					pos++;
				}
			} catch (ArrayIndexOutOfBoundsException expected) {
				if (!isAtEnd()) {
					pos = source.readChars(mark);
					mark = 0;
					continue;
				}
			}

			pos++;
			return new String(chars, mark, pos - mark - 1);
		} while (true);
	}
	
	private String readQuotedValue(InputStream stream, int quote,
		String systemId, String publicId)
	throws XmlException, IOException {
		int limit = 20;
		int cnt = 0;
		char[] arr = new char[20];

		if (quote != 34 && quote != 39) {
			errorHandler.record(1, 1, publicId, systemId,
				errorHandler.getMessageWithArgs(206, "'", "\""), 206, 0, true);
			return "";
		}

		int ch;

		while ((ch = stream.read()) != quote) {
			if (ch == -1) {
				errorHandler.record(1, 1, publicId, systemId,
					errorHandler.getMessageWithArgs(200,
						"quote [" + (char) quote + "]", "EOF"), 200, 0, true);
				return "";
			}

			try {
				arr[cnt] = (char) ch;
				cnt++;
			} catch (ArrayIndexOutOfBoundsException tooLong) {
				char[] newarr = new char[limit <<= 1];
				System.arraycopy(arr, 0, newarr, 0, cnt);
				arr = newarr;
				arr[cnt] = (char) ch;
				cnt++;
			}
		}

		return new String(arr, 0, cnt);
	}
	
	/**
	 * Reads the XML declaration of the document entity straight from the byte
	 * stream, then opens the reader for the declared encoding.
	 */
	private void parseXmlDecl(InputStream stream, String systemId, String publicId)
	throws XmlException, IOException {
		String version = null;
		String encoding = null;
		String saString = null;
		int decl = 1;
		int[] buf = new int[6];
		buf[0] = 60;
		buf[1] = 63;
		buf[2] = 120;
		buf[3] = 109;
		int bytesRead = 4;
		buf[4] = stream.read();
		bytesRead++;

		if (buf[4] == 108) {
			buf[5] = stream.read();
			bytesRead++;

			if (whitespaceClass[buf[5] & 0x7F] || buf[5] >= 127) {
				int ch = stream.read();
				bytesRead++;

				while (whitespaceClass[ch & 0x7F] && ch < 127) {
					ch = stream.read();
					bytesRead++;
				}

				int cnt = 0;

				while (cnt < VERSION.length) {
					if (ch == VERSION[cnt]) {
						cnt++;
						bytesRead++;
						ch = stream.read();
						continue;
					}

					if (cnt != 0) {
						errorHandler.recordWithCause(1,
							bytesRead, publicId, systemId, errorHandler.getMessageWithArgs(200,
							"version", new String(VERSION, 0, cnt)), 200, null,
							1, false);
					} else {
						errorHandler.recordWithCause(1,
							bytesRead, publicId, systemId, errorHandler.getMessageWithArg(205,
							"version"), 205, null, 1, false);
					}
					break;
				}

				if (cnt == VERSION.length) {
					while (whitespaceClass[ch & 0x7F] && ch < 127) {
						ch = stream.read();
						bytesRead++;
					}

					if (ch != 61) {
						errorHandler.recordWithCause(1, bytesRead, publicId,
							systemId, errorHandler.getMessageWithArg(100, "="), 100,
							null, 0, false);
					}

					ch = stream.read();
					bytesRead++;

					while (whitespaceClass[ch & 0x7F] && ch < 127) {
						ch = stream.read();
						bytesRead++;
					}

					version = readQuotedValue(stream, ch, systemId, publicId);
					bytesRead += version.length() + 1;

					if (!version.equals("1.0")) {
						errorHandler.recordWithCause(1, bytesRead, publicId,
							systemId, errorHandler.getMessageWithArg(100, "version '1.0'"),
							100, null, 1, false);
					}

					ch = stream.read();
					bytesRead++;
					decl = whitespaceClass[ch & 0x7F] && ch < 127 ? 1 : 0;

					while (whitespaceClass[ch & 0x7F] && ch < 127) {
						ch = stream.read();
						bytesRead++;
					}
				}

				cnt = 0;

				while (cnt < ENCODING.length) {
					if (ch == ENCODING[cnt]) {
						cnt++;
						bytesRead++;
						ch = stream.read();
						continue;
					}

					if (cnt != 0) {
						errorHandler.recordWithCause(1,
							bytesRead, publicId, systemId, errorHandler.getMessageWithArgs(200,
							"encoding", new String(ENCODING, 0, cnt)), 200, null,
							1, false);
					}
					break;
				}

				if (cnt == ENCODING.length) {
					if (decl == 0) {
						errorHandler.recordWithCause(1, bytesRead, publicId,
							systemId, errorHandler.getMessage(190), 190, null,
							0, false);
					}

					while (whitespaceClass[ch & 0x7F] && ch < 127) {
						ch = stream.read();
						bytesRead++;
					}

					if (ch != 61) {
						errorHandler.recordWithCause(1, bytesRead, publicId,
							systemId, errorHandler.getMessageWithArg(100, "="), 100,
							null, 0, false);
					}

					ch = stream.read();
					bytesRead++;

					while (whitespaceClass[ch & 0x7F] && ch < 127) {
						ch = stream.read();
						bytesRead++;
					}

					encoding = readQuotedValue(stream, ch, systemId, publicId);
					bytesRead += encoding.length() + 1;
					ch = stream.read();
					bytesRead++;
					decl = whitespaceClass[ch & 0x7F] && ch < 127 ? 1 : 0;

					while (whitespaceClass[ch & 0x7F] && ch < 127) {
						ch = stream.read();
						bytesRead++;
					}
				}

				cnt = 0;

				while (cnt < STANDALONE.length) {
					if (ch == STANDALONE[cnt]) {
						cnt++;
						bytesRead++;
						ch = stream.read();
						continue;
					}

					if (cnt != 0) {
						errorHandler.recordWithCause(1,
							bytesRead, publicId, systemId, errorHandler.getMessageWithArgs(200,
							"standalone", new String(STANDALONE, 0, cnt)), 200, null,
							1, false);
					}
					break;
				}

				if (cnt == STANDALONE.length) {
					if (decl == 0) {
						errorHandler.recordWithCause(1, bytesRead, publicId,
							systemId, errorHandler.getMessage(190), 190, null,
							0, false);
					}

					while (whitespaceClass[ch & 0x7F] && ch < 127) {
						ch = stream.read();
						bytesRead++;
					}

					if (ch != 61) {
						errorHandler.recordWithCause(1, bytesRead, publicId,
							systemId, errorHandler.getMessageWithArg(100, "="), 100,
							null, 0, false);
					}

					ch = stream.read();
					bytesRead++;

					while (whitespaceClass[ch & 0x7F] && ch < 127) {
						ch = stream.read();
						bytesRead++;
					}

					saString = readQuotedValue(stream, ch, systemId, publicId);
					bytesRead += saString.length() + 1;

					if (!saString.equals("yes") && !saString.equals("no")) {
						errorHandler.recordWithCause(1, bytesRead, publicId,
							systemId, errorHandler.getMessageWithArgs(202,
								"standalone", "'yes' or 'no'"), 202, null,
							1, false);
					}

					ch = stream.read();
					bytesRead++;

					while (whitespaceClass[ch & 0x7F] && ch < 127) {
						ch = stream.read();
						bytesRead++;
					}
				}

				if (ch != 63) {
					errorHandler.recordWithCause(1, bytesRead, publicId,
						systemId, errorHandler.getMessageWithArg(100, "?>"), 100,
						null, 0, false);
				} else {
					ch = stream.read();
					bytesRead++;

					if (ch != 62) {
						errorHandler.recordWithCause(1, bytesRead, publicId,
							systemId, errorHandler.getMessageWithArg(100, "?>"), 100,
							null, 0, false);
					}
				}

				if (encoding != null) {
					setEncoding(stream, systemId, publicId, encoding);
					source.lineBreaks[0] -= bytesRead;
					declHandler.xmlDecl(version, saString, encoding);
				} else {
					this.encoding = "UTF8";
					source = new Utf8Reader(stream, systemId, publicId);
					sourceStack[++stackTop] = source;
					source.lineBreaks[0] -= bytesRead;
					declHandler.xmlDecl(version, saString, null);
				}
			} else {
				errorHandler.recordWithCause(1, 6, publicId, systemId,
					errorHandler.getMessage(109), 109, null, 0, false);
				this.encoding = "UTF8";
				source = new Utf8Reader(stream, systemId, publicId);
				sourceStack[++stackTop] = source;
				source.unread(buf, 0, 6);
				source.lineBreaks[0] -= 6;
			}
		} else {
			this.encoding = "UTF8";
			source = new Utf8Reader(stream, systemId, publicId);
			sourceStack[++stackTop] = source;
			source.unread(buf, 0, 5);
			source.lineBreaks[0] -= 5;
		}
	}

	/**
	 * Reads the text declaration of an external entity straight from the byte
	 * stream, then opens the reader for the declared encoding.
	 */
	private void parseTextDeclFromStream(InputStream stream, String systemId, String publicId)
	throws XmlException, IOException {
		String encoding = null;
		int decl = 1;
		int[] buf = new int[6];
		buf[0] = 60;
		buf[1] = 63;
		buf[2] = 120;
		buf[3] = 109;
		int bytesRead = 4;
		buf[4] = stream.read();
		bytesRead++;

		if (buf[4] == 108) {
			buf[5] = stream.read();
			bytesRead++;

			if (!whitespaceClass[buf[5] & 0x7F] && buf[5] < 127) {
				errorHandler.recordWithCause(1, 6, publicId, systemId,
					errorHandler.getMessage(109), 109, null, 0, false);
				this.encoding = "UTF8";
				source = new Utf8Reader(stream, systemId, publicId);
				sourceStack[++stackTop] = source;
				source.unread(buf, 0, 6);
				source.lineBreaks[0] -= 6;
				return;
			}

			int ch = stream.read();
			bytesRead++;

			while (whitespaceClass[ch & 0x7F] && ch < 127) {
				ch = stream.read();
				bytesRead++;
			}

			int cnt = 0;

			while (cnt < VERSION.length) {
				if (ch == VERSION[cnt]) {
					cnt++;
					bytesRead++;
					ch = stream.read();
					continue;
				}

				if (cnt != 0) {
					errorHandler.recordWithCause(1,
						bytesRead, publicId, systemId, errorHandler.getMessageWithArgs(200,
						"version", new String(VERSION, 0, cnt)), 200, null,
						1, false);
				}
				break;
			}

			if (cnt == VERSION.length) {
				while (whitespaceClass[ch & 0x7F] && ch < 127) {
					ch = stream.read();
					bytesRead++;
				}

				if (ch != 61) {
					errorHandler.recordWithCause(1, bytesRead, publicId,
						systemId, errorHandler.getMessageWithArg(100, "="), 100,
						null, 0, false);
				}

				ch = stream.read();
				bytesRead++;

				while (whitespaceClass[ch & 0x7F] && ch < 127) {
					ch = stream.read();
					bytesRead++;
				}

				String version = readQuotedValue(stream, ch, systemId, publicId);
				bytesRead += version.length() + 1;

				if (!version.equals("1.0")) {
					errorHandler.recordWithCause(1, bytesRead, publicId,
						systemId, errorHandler.getMessageWithArg(100, "version '1.0'"),
						100, null, 1, false);
				}

				ch = stream.read();
				bytesRead++;
				decl = whitespaceClass[ch & 0x7F] && ch < 127 ? 1 : 0;

				while (whitespaceClass[ch & 0x7F] && ch < 127) {
					ch = stream.read();
					bytesRead++;
				}
			}

			cnt = 0;

			while (cnt < ENCODING.length) {
				if (ch == ENCODING[cnt]) {
					cnt++;
					bytesRead++;
					ch = stream.read();
					continue;
				}

				if (cnt != 0) {
					errorHandler.recordWithCause(1,
						bytesRead, publicId, systemId, errorHandler.getMessageWithArgs(200,
						"encoding", new String(ENCODING, 0, cnt)), 200, null,
						1, false);
				} else {
					errorHandler.recordWithCause(1,
						bytesRead, publicId, systemId, errorHandler.getMessageWithArg(100,
						"encoding"), 100, null, 1, false);
				}
				break;
			}

			if (cnt == ENCODING.length) {
				if (decl == 0) {
					errorHandler.recordWithCause(1, bytesRead, publicId,
						systemId, errorHandler.getMessage(190), 190, null,
						0, false);
				}

				while (whitespaceClass[ch & 0x7F] && ch < 127) {
					ch = stream.read();
					bytesRead++;
				}

				if (ch != 61) {
					errorHandler.recordWithCause(1, bytesRead, publicId,
						systemId, errorHandler.getMessageWithArg(100, "="), 100,
						null, 0, false);
				}

				ch = stream.read();
				bytesRead++;

				while (whitespaceClass[ch & 0x7F] && ch < 127) {
					ch = stream.read();
					bytesRead++;
				}

				encoding = readQuotedValue(stream, ch, systemId, publicId);
				bytesRead += encoding.length() + 1;

				do {
					ch = stream.read();
					bytesRead++;
				} while (whitespaceClass[ch & 0x7F] && ch < 127);
			}

			if (ch != 63) {
				errorHandler.recordWithCause(1, bytesRead, publicId,
					systemId, errorHandler.getMessageWithArg(100, "?>"), 100,
					null, 0, false);
			} else {
				ch = stream.read();
				bytesRead++;

				if (ch != 62) {
					errorHandler.recordWithCause(1, bytesRead, publicId,
						systemId, errorHandler.getMessageWithArg(100, "?>"), 100,
						null, 0, false);
				}
			}

			if (encoding != null) {
				setEncoding(stream, systemId, publicId, encoding);
				source.lineBreaks[0] -= bytesRead;
				return;
			}

			this.encoding = "UTF8";
			source = new Utf8Reader(stream, systemId, publicId);
			sourceStack[++stackTop] = source;
			source.lineBreaks[0] -= bytesRead;
			return;
		}

		this.encoding = "UTF8";
		source = new Utf8Reader(stream, systemId, publicId);
		sourceStack[++stackTop] = source;
		source.unread(buf, 0, 5);
		source.lineBreaks[0] -= 5;
	}


	public String readComment()
	throws XmlException, IOException {
		int state = 0;
		mark = pos;
		tokenLen = 0;

		scan:
		while (true) {
			try {
				char c;

				do {
					c = chars[pos];
					pos++;

					if (state == 0) {
						if (c == '-') state = 1;
					} else if (state == 1) {
						if (c == '-') state = 2;
						else state = 0;
					} else if (state == 2) {
						if (c == '>') break scan;

						errorHandler.recordFrom(this, errorHandler.getMessageWithArgs(
							211, "--", "comments"), 211, 0, false);						
						if (c != '-') state = 0;
					}
				} while (c != '\uffff' || !isAtEnd());

				errorHandler.recordFrom(this, errorHandler.getMessageWithArgs(200,
					"-->", "EOF"), 200, 0, true);
			} catch (ArrayIndexOutOfBoundsException expected) {
				if (refillBuffer("-->")) continue;
			}

			break;
		}

		int len = pos - mark - COMMENT_END.length;

		if (tokenLen == 0) {
			if (len > 0) {
				return new String(chars, mark, len);
			} else {
				return "";
			}
		} else {
			if (len > 0) {
				appendToBuf(mark, mark + len);
			}

			return new String(charBuf, 0, tokenLen);
		}
	}

	public String readPI()
	throws XmlException, IOException {
		int state = 0;
		mark = pos;
		tokenLen = 0;

		while (true) {
			try {
				while (true) {
					char c = chars[pos];
					pos++;

					if (state == 0) {
						if (c == '?') state = 1; 
					} else if (state == 1) {
						if (c == '?') continue; 
						if (c == '>') break;
						state = 0;
					}

					if (c == '\uffff' && isAtEnd()) {
						errorHandler.recordFrom(this, errorHandler.getMessageWithArgs(200,
							"?>", "EOF"), 200, 0, true);
						break;
					}
				}
			} catch (ArrayIndexOutOfBoundsException expected) {
				if (refillBuffer("?>")) continue;
			}

			int len = pos - mark - PI_END.length;
			if (tokenLen == 0) {
				if (len > 0) {
					return new String(chars, mark, len);
				} else {
					return "";
				}
			} else {
				if (len > 0) {
					appendToBuf(mark, mark + len);
				}

				return new String(charBuf, 0, tokenLen);
			}
		}
	}

	public boolean matchChars(char[] str, int off, int len)
	throws XmlException, IOException {
		int ch = 0;

		while (len > 0) {
			try {
				if (str[off] != chars[pos + ch]) return false;
				ch++;
				off++;
				len--;
				continue;
			} catch (ArrayIndexOutOfBoundsException expected) {
			}

			if (isAtEndAt(pos + ch)) return false;
			pos = source.readChars(1000) - ch;
		}

		pos += ch;
		return true;
	}

	void skipQuotedLiteral()
	throws XmlException, IOException {
		char quote = '\u0000';

		try {
			quote = chars[pos];

			if ((quote != '"') && (quote != '\'')) {
				errorHandler.recordFrom(this, errorHandler.getMessageWithArgs(
					206, "'", "\""), 206, 0, true);
				return;
			}

			pos++;
		} catch (ArrayIndexOutOfBoundsException oob) {
			if (isAtEnd()) return;

			pos = source.readChars(1000);
			skipQuotedLiteral();
			return;
		}

		skipPast(quote);
	}

	public boolean consumeChar(int term)
	throws XmlException, IOException {
		try {
			if (term == chars[pos]) {
				pos++;
				return true;
			}

			return false;
		} catch (ArrayIndexOutOfBoundsException e) {
			if (isAtEnd()) {
				return false;
			}
			pos = source.readChars(1000);
			return consumeChar(term);
		}

	}

	public boolean parsePercentRef()
	throws XmlException, IOException {
		if (pos >= chars.length) {
			if (isAtEnd()) {
				return false;
			}
			pos = source.readChars(1000);
		}

		if (chars[pos] == '%') {
			pos++;
			requireSpace();
			return true;
		}

		return false;
	}

	
	public String readName()
	throws XmlException, IOException {
		mark = pos;
		scanNameChars();
		return symbolTable.intern2(chars, mark, pos - mark);
	}
	
	public String readQNameParts(String[] qname)
	throws XmlException, IOException {
		mark = pos;
		scanNameChars();

		if (pos >= chars.length) {
			if (isAtEnd()) {
				qname[0] = "";
				qname[1] = symbolTable.intern2(chars, mark, pos - mark);
				return qname[1];
			}

			pos = source.readChars(mark);
			mark = 0;
		}

		if (chars[pos] == ':') {
			int pLen = pos - mark;
			qname[0] = symbolTable.intern2(chars, mark, pLen);
			pos++;
			scanNameChars();
			int loc = mark + pLen + 1;
			qname[1] = symbolTable.intern2(chars, loc, pos - loc);
			return symbolTable.intern2(chars, mark, pos - mark);
		}

		qname[0] = "";
		qname[1] = symbolTable.intern2(chars, mark, pos - mark);
		return qname[1];
	}
	
	public void skipQName()
	throws XmlException, IOException {
		int begin = pos;
		boolean seen = false; 
		char c = '\uffff';

		do {
			try {			
				c = chars[pos];

				if (XmlChars.isNameChar(c)) {
					pos++;
					continue;
				} else if (c != ':') break;

				pos++;	
				if (seen) break;
				seen = true;
			} catch (ArrayIndexOutOfBoundsException oob) {
				if (isAtEnd()) break;
	
				pos = source.readChars(1000);
			}
		} while (true);

		if (begin == pos) {
			errorHandler.recordFrom(this, errorHandler.getMessageWithArgs(201,
				"name", String.valueOf(c)), 201, 0, false);
		}
	}
	
	public String readQName()
	throws XmlException, IOException {
		mark = pos;
		scanNameChars();

		if (pos >= chars.length) {
			if (isAtEnd()) return symbolTable.intern2(chars, mark, pos - mark);
			pos = source.readChars(mark);
			mark = 0;
		}

		if (chars[pos] == ':') {
			pos++;
			scanNameChars();
		}

		return symbolTable.intern2(chars, mark, pos - mark);
	}

	
	final void scanNameChars()
	throws XmlException, IOException {
		if (pos >= chars.length) {
			if (isAtEnd()) return;
			pos = source.readChars(mark);
			mark = 0;
		}

		char c = chars[pos];
		switch (nameStartClass[c & 0x7F]) {
			case 0:
				if (XmlChars.isNameStartChar(c)) {
					pos++;
				} else {
					errorHandler.recordFrom(this, errorHandler.getMessageWithArgs(201,
						"name", String.valueOf(c)), 201, 0, false);
					if (chars[pos] == ':') pos++;
					else return;
				}
				break;
			case 1:
				if (c >= 127 && !XmlChars.isNameStartChar(chars[pos])) break;
				pos++;
				break;
			default:
				break;
		}

		do {
			try {
				while (true) {
					c = chars[pos];
					if (!nameCharClass[c & 0x7F] || c >= 127) break;
					pos++;
				}

				if (c >= 127 && XmlChars.isNameChar(c)) {
					pos++;
				} else return;
			} catch (ArrayIndexOutOfBoundsException aioob) {
				if (isAtEnd()) return;
				pos = source.readChars(mark);
				mark = 0;
			}
		} while (true);
	}

	public final boolean skipSpaces()
	throws IOException {
		boolean match = false;

		do {
			try {
				while (whitespaceClass[chars[pos] & 0x7F] && chars[pos] < 127) {
					match = true;
					pos++;
				}

				return match;
			} catch (ArrayIndexOutOfBoundsException oob) {
				if (isAtEnd()) break;

				pos = source.readChars(1000);
			}
		} while (true);

		return match;
	}

	
	public char[] readSpaces(int[] offlen)
	throws XmlException, IOException {
		tokenLen = 0;
		mark = pos;

		while (true) {
			try {
				while (whitespaceClass[chars[pos] & 0x7F] && chars[pos] < 127) {
					pos++;
				}
			} catch (ArrayIndexOutOfBoundsException aioob) {
				if (refillBuffer(null)) continue;
			}

			if (tokenLen == 0) {
				offlen[0] = mark;
				offlen[1] = pos - mark;
				return chars;
			}

			if (mark < pos) appendToBuf(mark, pos);
			offlen[0] = 0;
			offlen[1] = tokenLen;
			return charBuf;
		}
	}

	private boolean readCharRefIfAny()
	throws XmlException, IOException {		
		// the text pending before the '&'; readCharRef may refill, moving it to the buffer's start
		int len = pos - mark;
		int ch;

		if ((ch = readCharRef()) != -1) {
			appendToBuf(mark, mark + len);
			// an escaped CR stays a CR; a code point above U+FFFF takes a surrogate pair
			if (ch > 0xFFFF) {
				charBuf[tokenLen++] = Character.highSurrogate(ch);
				appendToBuf(pos, pos); // room for the low surrogate
				ch = Character.lowSurrogate(ch);
			}
			charBuf[tokenLen++] = (char) ch;
			mark = pos;
			return true;
		} else return false;
	}

	int readCharRef()
	throws XmlException, IOException {
		int ch = -1;

		if (pos + 3 >= chars.length) {
			// the chars from mark on are kept at the start of the refilled buffer
			int ref = pos - mark;
			source.readChars(mark);
			pos = ref;
			mark = 0;
		}

		if (matchChars(HEX_REF_START, 0, HEX_REF_START.length)) {
			ch = readHexRef(0);
		} else if (matchChars(CHAR_REF_START, 0, CHAR_REF_START.length)) {
			ch = readDecimalRef(0);
		}

		// a reference outside the Unicode range is reported and read as a space
		if (ch != -1 && (ch <= 0 || ch > 1114111)) {
			errorHandler.recordFrom(this, errorHandler.getMessageWithArg(280,
				String.valueOf(ch)), 280, 0, false);
			return 32;
		}

		return ch;
	}
	
	String readUntilPercentOrChar(int charToParse)
	throws XmlException, IOException {
		tokenLen = 0;
		mark = pos;

		while (true) {
			try {
				while (true) {
					char ch;

					if ((ch = chars[pos]) == '&') {
						if (readCharRefIfAny()) continue;
					} else if (ch == '%' || ch == charToParse) {
						break;
					}

					pos++;
				}
			} catch (ArrayIndexOutOfBoundsException expected) {
				if (refillBuffer(null)) {
					continue;
				}
			}

			if (tokenLen == 0) return new String(chars, mark, pos - mark);
			appendToBuf(mark, pos);
			return new String(charBuf, 0, tokenLen);
		}
	}
	
	private int readHexRef(int ch)
	throws XmlException, IOException {
		try {
			char c;

			do {
				do {
					if ((c = chars[pos++]) < '0' || c > '9') break;
					ch = (ch << 4) + c - '0';
				} while (true);

				if (c >= 'a' && c <= 'f') {
					ch = (ch << 4) + c - 'a' + 10;
					continue;
				}

				if (c < 'A' || c > 'F') break;
				ch = (ch << 4) + c - 'A' + 10;
			} while (true);

			if (c != ';') {
				errorHandler.recordFrom(this, errorHandler.getMessageWithArg(100,
					";"), 100, 0, false);
			}
		} catch (ArrayIndexOutOfBoundsException aioob) {
			if (isAtEnd()) {
				errorHandler.recordFrom(this, errorHandler.getMessageWithArg(100,
					";"), 100, 0, false);
			} else {
				pos = source.readChars(mark);
				mark = 0;
				ch = readHexRef(ch);
			}
		}

		return ch;
	}
	
	private int readDecimalRef(int ch)
	throws XmlException, IOException {
		try {
			char c;

			while ((c = chars[pos++]) >= '0' && c <= '9') {
				ch = ch * 10 + c - '0';
			}

			if (c != ';') {
				errorHandler.recordFrom(this, errorHandler.getMessageWithArg(100,
					";"), 100, 0, false);
			}
		} catch (ArrayIndexOutOfBoundsException aioob) {
			if (isAtEnd()) {
				errorHandler.recordFrom(this, errorHandler.getMessageWithArg(100,
					";"), 100, 0, false);
				return ch;
			}

			pos = source.readChars(mark);
			mark = 0;
			ch = readDecimalRef(ch); 
		}

		return ch;
	}


	public void skipMisc()
	throws XmlException, IOException {
		while (!isAtEnd()) {
			// nested sections are skipped recursively
			if (matchChars(CDATA_START, 0, 3)) {
				skipMisc();
				continue;
			}

			if (matchChars(CDATA_END, 0, CDATA_END.length)) return;
			pos++;
		}

		errorHandler.recordFrom(this, errorHandler.getMessage(115), 115, 0, false);
		errorHandler.recordFrom(this, errorHandler.getMessageWithArg(210,
			"EOF"), 210, 0, true);
	}

	
	public void skipPast(int charToParse)
	throws XmlException, IOException {
		chars[0] = chars[0];

		do {
			try {
				while (chars[pos++] != charToParse) {
				}

				return;
			} catch (ArrayIndexOutOfBoundsException oob) {
				if (isAtEnd()) return;

				pos = source.readChars(1000);
			}
		} while (true);
	}
	
	private void parseXmlDeclaration()
	throws XmlException, IOException {
		if (matchChars(PI_START, 0, PI_START.length)) {
			String encoding = null;
			String saString = null;

			if (!matchChars(XML_NAME, 0, XML_NAME.length)) {
				writeChars(PI_START, 0, PI_START.length);
				return;
			}

			if (!skipSpaces()) {
				errorHandler.recordFrom(this, errorHandler.getMessage(109), 109,
					0, false);

				writeChars(PI_START, 0, PI_START.length);
				return;
			}

			if (!matchChars(VERSION, 0, VERSION.length)) {
				errorHandler.recordFrom(this, errorHandler.getMessageWithArg(
					205, "version"), 205, 0, false);
			}

			skipSpaces();

			if (!consumeChar('=')) {
				errorHandler.recordFrom(this, errorHandler.getMessageWithArg(
					100, "="), 100, 0, false);
			}

			skipSpaces();

			String version;

			if (!(version = readQuotedLiteral()).equals("1.0")) {
				errorHandler.recordFrom(this, errorHandler.getMessageWithArg(
					100, "version '1.0'"), 100, 1, false);
			}

			boolean sawSpace = skipSpaces();

			if (matchChars(ENCODING, 0, ENCODING.length)) {
				if (!sawSpace) {
					errorHandler.recordFrom(this, errorHandler.getMessage(190), 190,
						0, false);
				}

				skipSpaces();

				if (!consumeChar('=')) {
					errorHandler.recordFrom(this, errorHandler.getMessageWithArg(
						100, "="), 100, 0, false);
				}

				skipSpaces();

				encoding = readQuotedLiteral();
				applyDeclaredEncoding(encoding);
				sawSpace = skipSpaces();
			} else if (defaultCharset != null) { 
				applyDeclaredEncoding(defaultCharset);
			}

			if (matchChars(STANDALONE, 0, STANDALONE.length)) {
				if (!sawSpace) {
					errorHandler.recordFrom(this, errorHandler.getMessage(190), 190,
						0, false);
				}

				skipSpaces();

				if (!consumeChar('=')) {
					errorHandler.recordFrom(this, errorHandler.getMessageWithArg(
						100, "="), 100, 0, false);
				}

				skipSpaces();

				saString = readQuotedLiteral();
				if (!saString.equals("yes") && !saString.equals("no")) {
					errorHandler.recordFrom(this,
						errorHandler.getMessageWithArgs(202, "standalone", "'yes' or 'no'"),
						202, 1, false);
				}
			}

			skipSpaces();
			if (!matchChars(PI_END, 0, PI_END.length)) {
				errorHandler.recordFrom(this, errorHandler.getMessageWithArg(100,
					"?>"), 100, 0, false);				
			}

			declHandler.xmlDecl(version, saString, encoding);
		}
	}


	private boolean refillBuffer(String expectedEOF)
	throws XmlException, IOException {
		if (isAtEnd()) {
			if (expectedEOF != null) {
				errorHandler.recordFrom(this, errorHandler.getMessageWithArgs(200,
					expectedEOF, "EOF"), 200, 0, true);
			}

			return false;
		}

		if ((tokenLen > 0) || (mark == 0)) {
			appendToBuf(mark, pos);
			mark = pos;
		}

		pos = source.readChars(mark);
		mark = 0;

		return true;
	}

	private void appendToBuf(int start, int end) {
		int len = end - start;

		if ((len + tokenLen + 1) > bufSize) {
			bufSize <<= 1;
			bufSize = (len + tokenLen + 1) > bufSize ? (len + tokenLen + 1)
				: bufSize;

			char[] newBuf = new char[bufSize];
			System.arraycopy(charBuf, 0, newBuf, 0, tokenLen);

			charBuf = newBuf;
		}

		if (len > 0) {
			System.arraycopy(chars, start, charBuf, tokenLen, len);
			tokenLen += len;
		}
	}

	private void writeChars(char[] buf, int i, int n) {
		source.pushChars(buf, 0, n);
	}


	final void pushSource(BufferedCharReader toPush) {
		if (source != null) {
			source.setPosition(pos);
		}

		isEbcdic = false;

		sourceStack[++stackTop] = toPush;
		source = toPush;

		if (source != null) {
			chars = source.getChars();
			pos = source.getPosition();
			source.setOwner(this);
		}
	}


	final void pushStream(InputStream is, String systemId, String publicId)
	throws XmlException, IOException {		
		int byteOrder = 0;
		boolean sniffed = false;
		int inputLen = 0;
		int[] input = new int[4] ;			
		input[0] = -1;
		input[1] = -1;
		input[2] = -1;
		input[3] = -1;

		isEbcdic = false;

		if (source != null) {
			source.setPosition(pos);
		}

		try {
			// detect the encoding family from the first four bytes
			for (int i = 0; i < 4; i++) {
				if ((input[i] = is.read()) == -1) break;
				inputLen++;
			}

			if (input[0] == 254 && input[1] == 255) {
				encoding = "UCS-2";
				byteOrder = 2;
				source = new Utf16Reader(is, systemId, publicId);
				sourceStack[++stackTop] = source;
			} else if (input[0] == 255 && input[1] == 254) {
				encoding = "UCS-2";
				byteOrder = 2;
				source = new Utf16Reader(is, systemId, publicId);
				sourceStack[++stackTop] = source;
				source.setByteOrder(1);
			} else if (input[0] == 0 && input[1] == 60 && input[2] == 0
				&& input[3] == 63) {
				encoding = "UCS-2";
				source = new Utf16Reader(is, systemId, publicId);
				sourceStack[++stackTop] = source;
			} else if (input[0] == 60 && input[1] == 0 && input[2] == 63
				&& input[3] == 0) {
				encoding = "UCS-2";
				source = new Utf16Reader(is, systemId, publicId);
				sourceStack[++stackTop] = source;
				source.setByteOrder(1);
			} else if (input[0] == 0 && input[1] == 0 && input[2] == 0
				&& input[3] == 60) {
				encoding = "UCS-4";
				source = new Utf32Reader(is, systemId, publicId);
				sourceStack[++stackTop] = source;
			} else if (input[0] == 60 && input[1] == 0 && input[2] == 0
				&& input[3] == 0) {
				encoding = "UCS-4";
				source = new Utf32Reader(is, systemId, publicId);
				sourceStack[++stackTop] = source;
				source.setByteOrder(1);
			} else if (input[0] == 0 && input[1] == 0 && input[2] == 60
				&& input[3] == 0) {
				encoding = "UCS-4";
				source = new Utf32Reader(is, systemId, publicId);
				sourceStack[++stackTop] = source;
				source.setByteOrder(3);
			} else if (input[0] == 0 && input[1] == 60 && input[2] == 0
				&& input[3] == 0) {
				encoding = "UCS-4";
				source = new Utf32Reader(is, systemId, publicId);
				sourceStack[++stackTop] = source;
				source.setByteOrder(4);
			} else if (input[0] == 76 && input[1] == 111
				&& input[2] == 167 && input[3] == 148) {
				defaultCharset = System.getProperty(
					"oracle.xml.parser.default.character.set", "Cp037");
				isEbcdic = true;
				encoding = "EBCDIC";
				source = new ExternalEntitySource(is, systemId, publicId);
				((ExternalEntitySource) source).decoderSet = true;
				sourceStack[++stackTop] = source;
				((ExternalEntitySource) source).initWith(PI_END, 2);
				source.pushChar('m');
				source.pushChar('x');
				source.pushChar('?');
				source.pushChar('<');
			} else if (input[0] == 60 && input[1] == 63 && input[2] == 120
				&& input[3] == 109) {
				// '<?xm' in single bytes: the declaration is read as UTF-8 until it names its encoding
				encoding = "UTF8";
				if (stackTop == -1) {
					parseXmlDecl(is, systemId, publicId);
				} else {
					parseTextDeclFromStream(is, systemId, publicId);
				}

				sniffed = true;	
			} else {
				encoding = "UTF8";
				source = new Utf8Reader(is, systemId, publicId);
				sourceStack[++stackTop] = source;
			}
		} catch (IOException streamError) {
			errorHandler.recordFromWithCause(this, errorHandler.getMessageWithArg(241,
				systemId), 241, streamError, 0, true);
		}

		if (source != null) {
			chars = source.getChars();
			pos = source.getPosition();
			source.setOwner(this);
			source.ownsInput = fromUrl;
			fromUrl = false;
		}

		if (!sniffed) {
			if (!isEbcdic) source.unread(input, byteOrder, inputLen);
			pos = source.getPosition();
			if (stackTop == 0) parseXmlDeclaration();
			else parseTextDecl();			
		}
	}

	private static InputStream openUrlStream(URL url)
	throws IOException {
		InputStream is;

		try {
			if (url.getProtocol().toLowerCase().equals("file")) {
				String fileName = url.getFile();
				is = new FileInputStream(fileName);
			} else {
				is = url.openStream();
			}
		} catch (Exception e) {
			is = url.openStream();
		}

		return is;
	}


	final void pushUrl(URL url, String systemId, String publicId)
	throws XmlException, IOException {
		isEbcdic = false;
		fromUrl = true;
		pushStream(openUrlStream(url), systemId, publicId);
	}

	private void parseTextDecl()
	throws XmlException, IOException {
		if (matchChars(PI_START, 0, PI_START.length)) {
			if (matchChars(XML_NAME, 0, XML_NAME.length)) {
				if (skipSpaces()) {
					if (matchChars(VERSION, 0, VERSION.length)) {
						skipSpaces();

						if (!consumeChar('=')) {
							errorHandler.recordFrom(this,
								errorHandler.getMessageWithArg(100, "="), 100, 0, false);
						}

						skipSpaces();

						readQuotedLiteral();
						requireSpace();
					}

					if (matchChars(ENCODING, 0, ENCODING.length)) {
						skipSpaces();

						if (!consumeChar('=')) {
							errorHandler.recordFrom(this,
								errorHandler.getMessageWithArg(100, "="), 100, 0, false);
						}

						skipSpaces();

						applyDeclaredEncoding(readQuotedLiteral());
					} else {
						errorHandler.recordFrom(this,
							errorHandler.getMessageWithArg(100, "encoding"), 100, 0, false);
					}

					skipSpaces();

					if (!matchChars(PI_END, 0, PI_END.length)) {
						errorHandler.recordFrom(this,
							errorHandler.getMessageWithArg(100, "?>"), 100, 0, false);
					}
				} else {
					errorHandler.recordFrom(this, errorHandler.getMessage(109), 109,
						0, false);
					writeChars(PI_START, 0, PI_START.length);
				}
			} else {
				writeChars(PI_START, 0, PI_START.length);
			}
		}
	}

	private void applyDeclaredEncoding(String charset)
	throws XmlException, UnsupportedEncodingException {
		if ((isEbcdic) && (!encoding.equalsIgnoreCase("EBCDIC"))) {
			return;
		}

		if (encoding.equalsIgnoreCase("UCS-2")) {
			if (charset.equalsIgnoreCase("UTF-16")) {
				((Utf16Reader) source).surrogatesAllowed = true;
			} else {				
				if (!charset.equalsIgnoreCase("ISO-10646-UCS-2")
					&& !charset.equalsIgnoreCase("UCS-2")) {
					errorHandler.recordFrom(this,
						errorHandler.getMessageWithArgs(230, encoding, charset), 230, 1,
						false);					
				}
			}
		} else if (encoding.equalsIgnoreCase("UCS-4")) {
			if (!charset.equalsIgnoreCase("ISO-10646-UCS-4")
				&& !charset.equalsIgnoreCase("UCS-4")) {
				errorHandler.recordFrom(this,
					errorHandler.getMessageWithArgs(230, encoding, charset), 230, 1,
					false);				
			}
		} else if (encoding.equalsIgnoreCase("EBCDIC")) {
			String enc = (String) javaEncodingMap.get(charset.toUpperCase());

			if (enc == null) {
				errorHandler.recordFrom(this,
					errorHandler.getMessageWithArg(231, charset), 231, 1, false);				
			} else {
				((ExternalEntitySource) source).setCharsetName(enc);
			}
		}
	}


	private void setEncoding(InputStream is, String systemId, String publicId,
		String charset)
	throws XmlException {
		if (charset.toUpperCase().equals("ASCII")) {
			if (this.encoding.toUpperCase().equals("UTF8")
				|| this.encoding.toUpperCase().equals("UTF-8")) {
				this.encoding = "ASCII";
				source = new BufferedCharReader(is, systemId, publicId);
				sourceStack[++stackTop] = source;
			} else {
				errorHandler.recordFrom(this, errorHandler.getMessageWithArgs(230,
					this.encoding, charset), 230, 1, false);				
			}
		} else if (charset.toUpperCase().equals("UTF8")
			|| charset.toUpperCase().equals("UTF-8")) {
			if (this.encoding.toUpperCase().equals("UTF8")
				|| this.encoding.toUpperCase().equals("UTF-8")) {
				this.encoding = "UTF-8";
				source = new Utf8Reader(is, systemId, publicId);
				sourceStack[++stackTop] = source;
			} else {
				errorHandler.recordFrom(this, errorHandler.getMessageWithArgs(230,
					this.encoding, charset), 230, 1, false);				
			}
		} else { 
			InputStreamReader irs = null;			
			String encName = null;			
			boolean encodingError = false;

			encName = (String) javaEncodingMap.get(charset.toUpperCase());

			if (encName != null) {
				try {
					irs = new InputStreamReader(is, encName);
				} catch (Exception e) {
					encodingError = true;
				}
			}

			if ((encodingError) || (encName == null)) {
				encodingError = false;
				encName = (String) fallbackEncodingMap.get(charset.toUpperCase());

				if (encName != null) {
					try {
						irs = new InputStreamReader(is, encName);
					} catch (Exception e) {
						encodingError = true;
					}
				}
			}

			if ((encodingError) || (encName == null)) {
				String charsetUpper = charset.toUpperCase();

				try {
					irs = new InputStreamReader(is, charsetUpper);
				} catch (Exception e) {
					errorHandler.recordWithCause(1, 1, publicId, systemId,
						errorHandler.getMessageWithArg(231, charset), 231, null,
						1, true);
					return;
				}
			} 

			this.encoding = charset;
			source = new ExternalEntitySource(irs, systemId, publicId);
			((ExternalEntitySource) source).decoderSet = true;
			sourceStack[++stackTop] = source;
		}
	}

	final void popSource()
	throws XmlException {
		if (source.entity != null) {
			source.entity.parsed = false;
			source.entity = null;
		}

		try {
			source.close();
		} catch (Exception e) {
		}

		if (stackTop == 0) {
			errorHandler.recordFrom(this, errorHandler.getMessageWithArg(210,
				"EOF"), 210, 0, true);
		}

		source = sourceStack[--stackTop];

		if (source != null) {
			chars = source.getChars();
			pos = source.getPosition();
		}
	}

	ParameterEntityParser getSnapshot() {
		if (snapshot == null) {
			snapshot = new ParameterEntityParser(this);
		} else {
			// resync the existing parser with this scanner's current state
			ParameterEntityParser parser = snapshot;
			parser.source = parser.parser.source;
			parser.source.setOwner(parser);
			parser.chars = parser.parser.chars;
			parser.pos = parser.parser.pos;
			parser.stackTop = parser.parser.stackTop;
			parser.savedPosition = parser.parser.stackTop;
		}

		return snapshot;
	}

	XmlScanner getActive()
	throws XmlException {
		return this;
	}
	
	
	
	XmlScanner() {
	}

	XmlScanner(DocumentType entityTable, ErrorMessages errorHandler,
		DefaultContentHandler declHandler, ParserEventAdapter entitySource,
		boolean ignoreExternal) {
		this.entityTable = entityTable;
		this.errorHandler = errorHandler;
		this.declHandler = declHandler;
		this.entitySource = entitySource;

		if (ignoreExternal) {
			errorMode = 0;
		}
	}
}
