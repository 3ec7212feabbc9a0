/*
 * Renders one Channel as an indented sequence element and escapes text for XML; RifeLibWriter
 * calls both while saving. Child elements are written in the order wave, frequency, optional gate,
 * time, amplitude and comment. Each line starts with a newline and the given tabs, plus extra tabs
 * for nesting. Values are read back through the field mapping SequenceParser uses.
 */
package com.quaritra.export;

import com.a.b.a.model.Channel;
import com.a.b.a.model.Description;
import com.a.b.a.model.Gain;
import com.a.b.a.model.Parameter;
import com.a.b.a.model.Range;
import com.a.b.a.model.Timing;
import com.a.b.a.model.Waveform;

/**
 * Renders a single channel as a sequence XML element.
 */
public final class SequenceXmlWriter
{
	public static String toXml(final Channel channel, String tabs)
	{
		String lineSep = "\n";
		StringBuffer buf = new StringBuffer();
		Waveform waveform = channel.getWaveform();
		Parameter frequency = channel.getFrequency();
		Range range = channel.getRange();
		Timing timing = channel.getTiming();
		Gain gain = channel.getGain();
		Description channelDescription = channel.getChannelDescription();

		buf.append(lineSep + lineSep + tabs + "<sequence id=\"" + channel.getNote() + "\" name=\"" +
				   escape(channel.getName()) + "\">");

		// The waveform type is matched case-insensitively and written in canonical case. For Sqr
		// and Saw, the channel's Waveform is also updated to that case. A type matching none of
		// the three produces no wave element.
		if("Sine".equalsIgnoreCase(waveform.getType())) {
			buf.append(lineSep + tabs + "\t<wave>" + "Sine" + "</wave>");
		}
		else if("Sqr".equalsIgnoreCase(waveform.getType())) {
			waveform.setType("Sqr");
			buf.append(lineSep + tabs + "\t<wave>" + "Sqr" + "</wave>");
		}
		else if("Saw".equalsIgnoreCase(waveform.getType())) {
			waveform.setType("Saw");
			buf.append(lineSep + tabs + "\t<wave>" + "Saw" + "</wave>");
		}

		buf.append(lineSep + tabs + "\t<frequency>");
		buf.append(lineSep + tabs + "\t\t<range>" + frequency.getUnit() + "</range>");

		// A label other than yes writes only from, taken from max; with yes, the sweep, from and
		// to elements are written, with to taken from min.
		if( !"Yes".equalsIgnoreCase(frequency.getLabel())) {
			buf.append(lineSep + tabs + "\t\t<from>" + frequency.getMax() + "</from>");
		}
		else if("Yes".equalsIgnoreCase(frequency.getLabel())) {
			buf.append(lineSep + tabs + "\t\t<sweep>yes</sweep>");
			buf.append(lineSep + tabs + "\t\t<from>" + frequency.getMax() + "</from>");
			buf.append(lineSep + tabs + "\t\t<to>" + frequency.getMin() + "</to>");
		}
		buf.append(lineSep + tabs + "\t</frequency>");

		//If gating frequency is non null
		if(timing != null) {
			buf.append(lineSep + tabs + "\t<gate>");
			buf.append(lineSep + tabs + "\t\t<frequency>" + timing.getPeriod() + "</frequency>");
			buf.append(lineSep + tabs + "\t\t<duty>" + timing.getPulse() + "</duty>");
			buf.append(lineSep + tabs + "\t</gate>");
		}

		buf.append(lineSep + tabs + "\t<time>");
		buf.append(lineSep + tabs + "\t\t<min>" + range.getMin() + "</min>");
		buf.append(lineSep + tabs + "\t\t<sec>" + range.getMax() + "</sec>");
		buf.append(lineSep + tabs + "\t</time>");

		buf.append(lineSep + tabs + "\t<amplitude>" + gain.getValue() + "</amplitude>");

		buf.append(lineSep + tabs + "\t<comment>" + escape(channelDescription.getText()));
		// The closing tag is on its own line, so the element text written is the escaped
		// description followed by a newline and indentation.
		buf.append(lineSep + tabs + "\t</comment>");

		buf.append(lineSep + tabs + "</sequence>");

		return buf.toString();
	}

	/** The text with &, <, > and " written as entity references, for an attribute or element. */
	public static String escape(String text)
	{
		// Ampersands are replaced first so the entities added by the later replacements are not
		// escaped again; a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. A null text throws
		// NullPointerException.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
