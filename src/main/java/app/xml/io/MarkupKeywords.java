/*
 * Holds the fixed markup delimiters and DTD keywords as char arrays, so matching code can compare
 * chars without building strings. Several names share one array object, so writing into any
 * element of one changes every alias.
 */
package app.xml.io;

/**
 * The markup delimiters and declaration keywords that the scanner and parsers match, as char
 * arrays.
 */
interface MarkupKeywords {
  char[] PI_START = "<?".toCharArray();
  char[] PI_OPEN = PI_START;
  char[] PI_END = "?>".toCharArray();
  char[] XML_NAME = "xml".toCharArray();
  char[] VERSION = "version".toCharArray();
  char[] ENCODING = "encoding".toCharArray();
  char[] STANDALONE = "standalone".toCharArray();
  char[] DECL_OPEN = "<!".toCharArray();
  char[] COMMENT_OPEN = "<!--".toCharArray();
  char[] COMMENT_END = "-->".toCharArray();
  char[] CDATA_START = "<![CDATA[".toCharArray();
  char[] CDATA_OPEN = CDATA_START;
  char[] CDATA_END = "]]>".toCharArray();
  /**
   * SECTION_CLOSE and MISC_CLOSE are the CDATA_END array itself: the same three chars end CDATA
   * and conditional sections alike.
   */
  char[] SECTION_CLOSE = CDATA_END;
  char[] MISC_CLOSE = CDATA_END;
  char[] MISC_OPEN = "<![".toCharArray();
  char[] END_TAG_OPEN = "</".toCharArray();
  char[] EMPTY_TAG_CLOSE = "/>".toCharArray();
  /**
   * CHAR_REF_START is a prefix of this array, just as MISC_OPEN is a prefix of CDATA_START.
   */
  char[] HEX_REF_START = "&#x".toCharArray();
  char[] CHAR_REF_START = "&#".toCharArray();
  char[] KW_DOCTYPE = "DOCTYPE".toCharArray();
  char[] KW_ELEMENT = "ELEMENT".toCharArray();
  char[] KW_ATTLIST = "ATTLIST".toCharArray();
  char[] KW_ENTITY = "ENTITY".toCharArray();
  char[] KW_NOTATION = "NOTATION".toCharArray();
  char[] KW_PUBLIC = "PUBLIC".toCharArray();
  char[] KW_SYSTEM = "SYSTEM".toCharArray();
  char[] KW_NDATA = "NDATA".toCharArray();
  char[] KW_FIXED = "FIXED".toCharArray();
  char[] KW_INCLUDE = "INCLUDE".toCharArray();
  char[] KW_IGNORE = "IGNORE".toCharArray();
}
