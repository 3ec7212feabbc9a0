/*
 * Builds a Channel from one sequence element, reading its children in a fixed order: id, name,
 * wave, frequency, time, then the optional gate, amplitude and comment. Each required value is
 * checked for presence, and numeric values are also checked with the DialogUtil non-negative tests
 * before conversion. The first failure throws with a message from Messages. Failures after id and
 * name have been read are rethrown with a prefix naming the sequence. SequenceXmlWriter reads the
 * same Channel fields back using the mapping set here.
 */
package com.quaritra.export;

import xml.dom.Node;

import com.quaritra.wave.ConfigNodes;
import com.quaritra.wave.DialogUtil;
import com.quaritra.wave.Messages;
import com.a.b.a.model.Channel;
import com.a.b.a.model.Description;
import com.a.b.a.model.Gain;
import com.a.b.a.model.Parameter;
import com.a.b.a.model.Range;
import com.a.b.a.model.Timing;
import com.a.b.a.model.Waveform;

/**
 * Parses a sequence XML element into a channel.
 */
public final class SequenceParser
{
    public static Channel parseSequence(Node parentNode) throws Exception {
        Channel ch = new Channel();

        /**
         * Get all nodes for sequence
         */

        //Checking nodes by validity
        String id = ConfigNodes.getChildText(parentNode, "id");
        // The id and name checks sit outside the try, so their messages reach the caller without
        // the sequence prefix.
        if(id == null || "".equals(id)){
            throw new Exception(Messages.msgSequenceIdMissing);
        }

        String name = ConfigNodes.getChildText(parentNode, "name");
        if(name == null || "".equals(name)){
            throw new Exception(Messages.msgSequenceNameMissing);
        }

        try {
            //Setting basic parameters
            ch.setNote(id);
            ch.setName(name);

            // Get nodes
            Node wave = ConfigNodes.findChild(parentNode, "wave");

            //Checking wave parameter
            if(wave == null ){
                throw new Exception(Messages.msgWaveNodeMissing);
            }
            String waveValue = ConfigNodes.getNodeText(wave);
            if(waveValue == null || "".equals(waveValue)){
                throw new Exception(Messages.msgWaveValueMissing);
            }

            Waveform w = new Waveform(waveValue);
            ch.setWaveform(w);
            Node frequency = ConfigNodes.findChild(parentNode, "frequency");

            //Checking frequency node
            if(frequency == null){
                throw new Exception(Messages.msgFrequencyNodeMissing);
            }
            // Range and from are required children of frequency; sweep and to are optional.
            Node range = ConfigNodes.findChild(frequency, "range");
            if(range == null){
                throw new Exception(Messages.msgRangeNodeMissing);
            }
            String rangeValue = ConfigNodes.getNodeText(range);
            if(rangeValue == null || "".equals(rangeValue)){
                throw new Exception(Messages.msgRangeValueMissing);
            }
            Node from = ConfigNodes.findChild(frequency, "from");
            if(from == null ){
                throw new Exception("From frequency node is missing.");
            }
            String fromValue = ConfigNodes.getNodeText(from);
            if(fromValue == null || "".equals(fromValue)){
                throw new Exception(Messages.msgFromFrequencyMissing);
            }
            // The from value is checked as a non-negative double before new Double parses it
            // below.
            if(!DialogUtil.isNonNegativeDouble(fromValue)){
                throw new Exception(Messages.msgFromFrequencyNotPositive);
            }
            // Without a sweep element, the label stays "No" and the lower bound stays "0", so a
            // plain frequency is stored as from with a zero to.
            String sweepValue = "No";
            String toValue = "0";

            Node sweep = ConfigNodes.findChild(frequency, "sweep");
            if(sweep != null){
                sweepValue = ConfigNodes.getNodeText(sweep);

                // Any sweep text other than yes, in any case, is kept as the label and no to
                // element is read; the writer later treats such a label as no sweep.
                if("Yes".equalsIgnoreCase(sweepValue)){
                    Node to = ConfigNodes.findChild(frequency, "to");
                    if(to == null){
                        throw new Exception(Messages.msgSweepToNodeMissing);
                    }
                    toValue = ConfigNodes.getNodeText(to);
                    if(toValue == null || "".equals(toValue)){
                        throw new Exception(Messages.msgSweepToMissing);
                    }
                    if(!DialogUtil.isNonNegativeDouble(toValue)){
                        throw new Exception(Messages.msgToFrequencyNotPositive);
                    }
                }
            }

            //Creating new frequency parameter
            Parameter parameter = new Parameter();
            // The frequency fields are reused: range text goes to unit, from to max, sweep text to
            // label, and to to min. For example, sweep yes, from 10 and to 20 give max 10.0, min
            // 20.0 and label yes.
            parameter.setUnit(rangeValue);
            parameter.setMax(new Double(fromValue).doubleValue());
            parameter.setLabel(sweepValue);
            parameter.setMin(new Double(toValue).doubleValue());

            //Assigning to channel
            ch.setFrequency(parameter);

            //Getting nodes
            Node time = ConfigNodes.findChild(parentNode, "time");

            //Checking time node
            if(time == null ){
                throw new Exception(Messages.msgTimeNodeMissing);
            }

            String minutes = null;
            String seconds = null;
            Node min = ConfigNodes.findChild(time, "min");

            //Checking nodes
            if(min == null ){
                throw new Exception(Messages.msgTimeMinutesNodeMissing);
            }

            minutes = ConfigNodes.getNodeText(min);
            if(minutes == null || "".equals((minutes))){
                throw new Exception(Messages.msgTimeMinutesMissing);
            }
            if(!DialogUtil.isNonNegativeInt(minutes)){
                throw new Exception(Messages.msgTimeMinutesNotPositive);
            }

            Node sec = ConfigNodes.findChild(time, "sec");
            if(sec == null ){
                throw new Exception(Messages.msgTimeSecondsNodeMissing);
            }
            seconds = ConfigNodes.getNodeText(sec);
            if(seconds == null || "".equals(seconds)){
                throw new Exception(Messages.msgTimeSecondsMissing);
            }
            if(!DialogUtil.isNonNegativeInt(seconds)){
                throw new Exception(Messages.msgTimeSecondsNotPositive);
            }
            // Minutes become the Range's first value and seconds its second, which
            // SequenceXmlWriter reads back through getMin and getMax; min 5 and sec 30 give
            // Range(5, 30).
            ch.setRange(new Range(new Integer(minutes).intValue(),
                    new Integer(seconds).intValue()));
            Node gate = ConfigNodes.findChild(parentNode, "gate");
            Timing t = null;
            // The gate is optional; without it, timing stays null and the writer omits the gate
            // element. With it, both frequency and duty are required non-negative integers.
            if(gate != null){

                //Checking nodes
                Node gateFrequency = ConfigNodes.findChild(gate, "frequency");
                if(gateFrequency == null ){
                    throw new Exception(Messages.msgGateFrequencyNodeMissing);
                }
                String gateFrequencyValue = ConfigNodes.getNodeText(gateFrequency);
                if(gateFrequencyValue == null || "".equals(gateFrequencyValue)){
                    throw new Exception(Messages.msgGateFrequencyMissing);
                }
                if(!DialogUtil.isNonNegativeInt(gateFrequencyValue)){
                    throw new Exception(Messages.msgGateFrequencyNotPositive);
                }
                Node duty = ConfigNodes.findChild(gate, "duty");
                if(duty == null ){
                    throw new Exception(Messages.msgGateDutyNodeMissing);
                }
                String dutyValue = ConfigNodes.getNodeText(duty);
                if(dutyValue == null || "".equals(dutyValue)){
                    throw new Exception(Messages.msgGateDutyMissing);
                }
                if(!DialogUtil.isNonNegativeInt(dutyValue)){
                    throw new Exception(Messages.msgGateDutyNotPositive);
                }
                // Gate frequency is the first Timing argument and duty the second, which the
                // writer reads back as period and pulse.
                t = new Timing(new Integer(gateFrequencyValue), new Integer(dutyValue));
            }

            //Assigning
            ch.setTiming(t);
            Node amplitude = ConfigNodes.findChild(parentNode, "amplitude");
            Gain gain = null;
            // Amplitude is optional; an absent element leaves the gain null, but a present one
            // must hold a non-negative integer.
            if(amplitude != null){
                String amplitudeValue = ConfigNodes.getNodeText(amplitude);

                if(amplitudeValue == null || "".equals(amplitudeValue)){
                    throw new Exception(Messages.msgAmplitudeMissing);
                }
                if(!DialogUtil.isNonNegativeInt(amplitudeValue)){
                    throw new Exception(Messages.msgAmplitudeNotPositive);
                }
                gain = new Gain(new Integer(amplitudeValue));
            }
            ch.setGain(gain);

            //Getting and checking
            Node comment = ConfigNodes.findChild(parentNode, "comment");

            Description description = null;
            // A missing or empty comment gives an empty description rather than an error.
            if(comment == null ){
                description = new Description("");
            }else{
                String descriptionText = ConfigNodes.getNodeText(comment);
                if(descriptionText == null || "".equals(descriptionText)){
                    descriptionText = "";
                }
                description = new Description(descriptionText);
            }

            //Assigning
            ch.setChannelDescription(description);

        }catch(Exception e){
            StringBuffer message = new StringBuffer();
            // Wraps every failure inside the try, including ones from the model setters, with the
            // sequence id and name, for example "sequence id 3, name Warmup: " followed by the
            // original message; only the message text is kept, not the original exception.
            message.append("sequence id " + ch.getNote() + ", name " + ch.getName() + ": " + e.getMessage());
            throw new Exception(message.toString());
        }

        return ch;
    }
}
