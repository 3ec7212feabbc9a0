/*
 * Holds the labels that the full and compact readouts lay out, and provides setters that turn
 * numbers into display text. The constructor styles each label: green for frequency, gate, duty
 * and amplitude, dark red for time and countdown, blue for the wave and red for errors. It then
 * fills the labels with sample text through applyDefaults. Subclasses add the protected labels to
 * their own layouts, and the setters only change label text, so they work whichever labels a
 * subclass placed. Integer overloads pad to two digits with formatTwoDigits, while String
 * overloads show text exactly as given.
 */
package com.app.generator.ui.panel.readout;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Base panel holding the readout labels shared by the full and compact layouts.
 */
public class ReadoutPanel extends JPanel {

    /**
     * The labels are protected so that subclasses can position them; their fonts, colours and
     * caption text are set once in the constructor below.
     */
    protected JLabel minLabel = new JLabel();
    protected JLabel secLabel = new JLabel();
    protected JLabel amplLabel = new JLabel();
    protected JLabel amplValue = new JLabel();
    protected JLabel dutyLabel = new JLabel();
    protected JLabel frequencyLabel = new JLabel();
    protected JLabel unitLabel = new JLabel();
    protected JLabel frequencyValue = new JLabel();
    protected JLabel dutyValue = new JLabel();
    protected JLabel gateValue = new JLabel();
    protected JLabel gateLabel = new JLabel();
    
    /**
     * errorLabel starts empty, and setError is the only method shown that changes it.
     */
    protected JLabel errorLabel = new JLabel();
    protected JLabel countdownValue = new JLabel();
    protected JLabel timeValue = new JLabel();
    protected JLabel countdownLabel = new JLabel();
    
    protected JLabel waveName = new JLabel();	
    protected JLabel waveTypeLabel = new JLabel();
    
    
  public ReadoutPanel() {
    super();
		try { 
			this.setBackground(new Color(221, 255, 221));
			this.setBorder(BorderFactory.createLoweredBevelBorder());
			
			frequencyLabel.setFont(new Font("Dialog", Font.ITALIC, 11));
			frequencyLabel.setForeground(new Color(0, 100, 0));
			frequencyLabel.setText("Frequency");
			
			unitLabel.setFont(new Font("Dialog", Font.BOLD, 20));
			unitLabel.setForeground(new Color(0, 100, 0));
			
			frequencyValue.setFont(new Font("Dialog", Font.BOLD, 30));
			frequencyValue.setForeground(new Color(0, 100, 0));
			// Right alignment keeps the last digit at the same place beside the unit label as the
			// number of digits changes.
			frequencyValue.setHorizontalAlignment(SwingConstants.RIGHT);

			countdownLabel.setFont(new Font("Dialog", Font.ITALIC, 11));
			countdownLabel.setForeground(new Color(100, 0, 0));
			countdownLabel.setText("Count down");
			
			
			timeValue.setFont(new Font("Arial", Font.BOLD, 30));
			timeValue.setForeground(new Color(100, 0, 0));		


			minLabel.setFont(new Font("Dialog", Font.ITALIC, 11));
			minLabel.setForeground(new Color(100, 0, 0));
			minLabel.setText("Min");
			
			secLabel.setFont(new Font("Dialog", Font.ITALIC, 11));
			secLabel.setForeground(new Color(100, 0, 0));
			secLabel.setText("Sec");
			
            waveTypeLabel.setFont(new Font("Dialog", Font.ITALIC, 11));
            waveTypeLabel.setForeground(Color.blue);
            waveTypeLabel.setText("Wave Type");
			
			waveName.setFont(new Font("Arial", Font.BOLD , 15));
			waveName.setForeground(Color.blue);
			
			
		    gateLabel.setFont(new Font("Arial", Font.ITALIC , 11));
			gateLabel.setForeground(new Color(0, 100, 0));
			gateLabel.setText("Gate (Hz)");
			
			gateValue.setFont(new Font("Arial", Font.BOLD | Font.ITALIC , 11));
			gateValue.setForeground(new Color(0, 100, 0));
		
			dutyLabel.setFont(new Font("Arial", Font.ITALIC, 11));
			dutyLabel.setForeground(new Color(0, 100, 0));
			dutyLabel.setText("Duty %");
			
			dutyValue.setFont(new Font("Arial", Font.BOLD | Font.ITALIC , 11));
			dutyValue.setForeground(new Color(0, 100, 0));
			
    		amplLabel.setFont(new Font("Arial", Font.ITALIC , 11));
			amplLabel.setForeground(new Color(0, 100, 0));
			amplLabel.setText("Ampl %");
			
			amplValue.setFont(new Font("Arial", Font.BOLD | Font.ITALIC, 11));
			amplValue.setForeground(new Color(0, 100, 0));
		
			countdownValue.setHorizontalAlignment(SwingConstants.CENTER);
			countdownValue.setText("");
			countdownValue.setFont(new Font("Dialog", Font.ITALIC, 11));
			countdownValue.setForeground(new Color(0, 100, 0));
			
			
			errorLabel.setFont(new Font("Dialog", Font.BOLD, 11));
			errorLabel.setForeground(Color.red);
			errorLabel.setText("");

            // Fills in sample text so the labels have content before any real values arrive;
            // CompactReadoutPanel calls it again after placing its labels.
            applyDefaults();
            
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
  
  /**
   * Pads with one leading zero when the decimal text is shorter than two characters. For example,
   * 7 gives "07", 42 gives "42" and 123 gives "123", while -5 is already two characters and stays
   * "-5".
   */
  private static String formatTwoDigits(int i) {
        
        String value = new Integer(i).toString();
        
        if (value.length() < 2) {
            value = "0" + value;
        }
        
        return value;
    }
  
  
    /**
     * Fill the labels with their initial sample values
     */
    protected final void applyDefaults() {

        setUnit("Hz");
        setFrequencyText("123456");
        setCountdown("");
        setWaveName("SQR");
        setTimeText("00:00");
        setGate("50");
        setDuty("50"); 
        setAmplitude("50"); 
             
        
    }
  
  /**
   * The int overload pads the value, so 5 shows as "05"; the String overload below shows text
   * unchanged.
   */
  public final void setAmplitude(final int ampl) {
      amplValue.setText(formatTwoDigits(ampl));
  }
  
  public final void setAmplitude(final String ampl) {
      amplValue.setText(ampl);
  }
  
     
    /**
     * Puts X and zero markers in every field. The unit becomes "XX" and the wave "XXX", gate and
     * duty get "00", and amplitude gets a single "0".
     */
    public final void showPlaceholders() {
         
         setUnit("XX");
         setFrequencyText("000");
         setCountdown("");
         setWaveName("XXX");
         setTimeText("00:00");
         setGate("00");
         setDuty("00"); 
         setAmplitude("0"); 
         
         
     }
     

    public final void setUnit(final String label) {
        unitLabel.setText(label);
    }
  
  
  /**
   * Builds the text from Double.toString, keeps the integer part and truncates the fraction to two
   * digits, so 1234.567 gives "1234.56". For values of 10^7 and above, Double.toString uses
   * exponent form, so 1.0E7 is cut to "1.0E". NaN and Infinity have no decimal point, so the first
   * substring call throws.
   */
  public final void setFrequency(final double freq) {     
  
      Double dbl = new Double(freq);      
      String freqString = dbl.toString();
      String intPart = freqString.substring(0, freqString.indexOf("."));
      String remainder = freqString.substring(freqString.indexOf(".") + 1, freqString.length());
      
      // show exactly two decimal places
      if (remainder.length() < 2) {
          // A one-digit fraction is padded, so 2.5, which prints as "2.5", becomes "2.50".
          remainder = remainder + "0";
      }
      else {
          // The extra digits are cut rather than rounded, so 0.999 becomes "0.99".
          remainder = remainder.substring(0, 2);
      }
      
      String newFreqString = intPart + "." + remainder; 
      
      frequencyValue.setText(newFreqString);
      
  }

  /**
   * Private; applyDefaults and showPlaceholders use it to put raw text, such as "123456", into the
   * frequency label without the two-decimal formatting.
   */
  private void setFrequencyText(final String freqString) {
      frequencyValue.setText(freqString);
    }

    public final void setDuty(final int dc) {
        dutyValue.setText(formatTwoDigits(dc));
    }
  
    public final void setDuty(final String dc) {
        dutyValue.setText(dc);
    }
    
    public final void setGate(final int gate) {
        gateValue.setText(formatTwoDigits(gate));
    }
    
    public final void setGate(final String gate) {
        gateValue.setText(gate);
    }
    
    public final void  setError(final String error) {
       errorLabel.setText(error);
       
    }
   
    public final void setCountdown(final String secs) {
        countdownValue.setText(secs);
    }
    
    
    /**
     * Expects minutes at index 0 and seconds at index 1; an array shorter than two entries throws.
     * For example, {3, 7} gives "03:07", and minutes above 99 keep all their digits, so {125, 0}
     * gives "125:00".
     */
    public final void setTime(final int[] time) {
        
        
        int mins = time[0];
        int secs = time[1];
        
        String minString = formatTwoDigits(mins);
        String secString = formatTwoDigits(secs);
    
         
        StringBuffer buf = new StringBuffer(minString + ":" + secString);
                
        setTimeText(buf.toString());
        
    }
    
    
    /**
     * Private; setTime, applyDefaults and showPlaceholders go through it.
     */
    private void setTimeText(final String contents) {
        timeValue.setText(contents);
    }
  
    public final void setWaveName(String wave) {
        waveName.setText(wave);
    }
  

}
