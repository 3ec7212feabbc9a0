/*
 * Builds the controls and readouts for one sound generator and switches the panel between three
 * layouts picked by the mode selector: manual controls, a program runner and a library editor.
 * Handlers react to property-change events by property name, and update the controls, the two
 * readouts and runMode. A run starts either from the manual controls in onAction or from a Channel
 * in startFromParams. Both first call stopGenerator, then build a new SoundGenerator, start it,
 * set running and fire GEN_STATUS_RUNNING. The panel shares GeneratorFrame.activeEditor with other
 * generators, and counts its extra side panels in poolCount with matching ADD_POINTS_TO_POOL and
 * SUB_POINTS_FROM_POOL events.
 */
package com.a.b.ui;

import com.GeneratorFrame;
import com.app.audio.synth.SoundGenerator;
import com.a.b.a.model.Channel;
import com.a.b.a.model.Gain;
import com.a.b.a.model.Parameter;
import com.a.b.a.model.Program;
import com.a.b.a.model.Range;
import com.a.b.a.model.Timing;
import com.a.b.a.model.Waveform;
import com.generator.app.ui.selectors.RunModeView;
import com.generator.app.ui.selectors.ModeSwitch;
import com.generator.app.ui.selectors.SweepModeView;
import com.generator.app.ui.selectors.SweepPanelView;
import com.generator.app.ui.selectors.WaveSelectView;
import com.app.ui.amplitude.AmplitudeSlider;
import com.app.generator.ui.panel.readout.CompactReadoutPanel;
import com.app.generator.ui.panel.readout.FullReadoutPanel;
import com.app.generator.ui.panel.readout.MessagePanel;
import com.app.generator.ui.panel.slider.DutySliderPanel;
import com.generator.app.ui.selectors.frequency.FrequencyPanel;
import com.generator.app.ui.selectors.run.RunControlPanel;
import com.library.editor.LibraryEditor;
import com.library.editor.ProgramRunnerPanel;
import com.app.ui.timeinput.TimeInputPanel;
import com.quaritra.wave.DialogUtil;
import com.quaritra.wave.Icons;
import com.quaritra.wave.LicenseManager;
import com.quaritra.wave.Messages;
import com.gui.layout.base.PanelLayout;
import com.gui.layout.fixed.BoundsConstraint;
import com.gui.layout.fixed.FixedLayout;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.SystemColor;
import java.beans.PropertyChangeEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Panel holding all controls and displays of one generator.
 */
public final class GeneratorPanel extends javax.swing.JPanel {


	/**
	 * Run mode is one of "MAN", "PRG", "SEQ" or "UNDEF". startRun, stopRun and the
	 * GENERATOR_STOPED handling choose their action from it.
	 */
	private String runMode = "MAN";

	/**
	 * Stays -1 until the constructor sets it. It is used in the "Gen # n" readout label, in the
	 * KILL_GENERATOR and GEN_STATUS events, and to decide in killGenerator whether the shared
	 * editor belongs to this generator.
	 */
	public int generatorNumber = -1;
	private javax.swing.JPanel contentPanel = new javax.swing.JPanel();
	/**
	 * controlPanel holds contentPanel, plus programRunner or the shared editor while either is
	 * open. bottomPanel holds the second OFF button and the full readout.
	 */
	public javax.swing.JPanel controlPanel = new javax.swing.JPanel(), bottomPanel = new JPanel();
	/**
	 * Shows the current program's description text; it sits in contentPanel only while the program
	 * runner layout is active.
	 */
	private MessagePanel paramDisplay = new MessagePanel();
	/**
	 * Read-only, non-focusable captions that are placed beside the program-mode fields when the
	 * program runner opens.
	 */
	private javax.swing.JTextArea signalParamsLabel = new JTextArea(), programDescLabel=new JTextArea();

	private JLabel indicatorLabel = new JLabel();
	/**
	 * Both OFF buttons get the same styling and icon, and each gets its own ResetActionListener
	 * built on this panel.
	 */
	private javax.swing.JButton topOffButton = new JButton(),bottomOffButton = new JButton();
	private javax.swing.ImageIcon offIcon = new ImageIcon();

	/**
	 * Added to the vertical offset of most placements and to the left inset of the OFF buttons, so
	 * changing it shifts the whole layout; for example, the mode selector sits at 22 + 10 = 32.
	 */
	private int buttonMargin=10;

	public JFrame frame;

	private RunControlPanel stateControl;

	/**
	 * Non-null only while the program layout exists: it is created in onValueChanged and cleared
	 * in clearSequence. startRun, stopRun and the RUN_PROGRAM, RUN_SEQUENCE and GENERATOR_STOPED
	 * handling dereference it without a check outside manual mode.
	 */
	private ProgramRunnerPanel programRunner;
	/**
	 * The current sound generator, or null when none exists; every start replaces it after
	 * stopGenerator has disposed of the old one.
	 */
	public SoundGenerator generator;

	/**
	 * Set only after a generator's start returns without an exception; cleared by stopGenerator or
	 * by a GENERATOR_STOPED event while it is true.
	 */
	private boolean running=false;
	/**
	 * Starts at 1. It rises by one when the program runner or the editor is added and falls by one
	 * when either is removed, and each change is paired with an ADD_POINTS_TO_POOL or
	 * SUB_POINTS_FROM_POOL event.
	 */
	private int poolCount=1;

	/**
	 * Builds an instance of this class.
	 * Creates the whole interface.
	 * Attaches the listeners. Sets layout / constraints.
	 *
	 */

	public GeneratorPanel(javax.swing.JFrame frame,int generatorNumber) {

		// layout instance that is created but never used
		new FixedLayout();

		this.frame = frame;
		this.generatorNumber = generatorNumber;


		// Any exception while building is only printed, so construction never fails for the
		// caller, even if it leaves some controls unplaced.
		try {

			this.setLayout(new java.awt.FlowLayout());
			stateControl = new RunControlPanel(this.frame);

			controlPanel.setBackground(SystemColor.control);

			controlPanel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));

			controlPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());

			// Both gaps are zero, so contentPanel and the side panels added later sit flush
			// against each other.
			PanelLayout gl = new PanelLayout();

			gl.setVgap(0);
			gl.setHgap(0);

			controlPanel.setLayout(gl);

			// Loaded once and shared by both OFF buttons.
			offIcon = Icons.loadIcon(Icons.closeWindow,"",this.getClass());

			contentPanel.setLayout(new FixedLayout());
			bottomPanel.setLayout(new java.awt.FlowLayout());

			contentPanel.setOpaque(true);
			signalParamsLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
			signalParamsLabel.setRows(2);
			signalParamsLabel.setText("Signal \nParameters");
			signalParamsLabel.setEditable(false);
			signalParamsLabel.setOpaque(false);
			signalParamsLabel.setFocusable(false);
			programDescLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
			programDescLabel.setRows(2);
			programDescLabel.setText("Program \nDescription");
			programDescLabel.setEditable(false);
			programDescLabel.setOpaque(false);
			programDescLabel.setFocusable(false);
			// Each listener object is constructed with this panel, so the handlers here receive
			// the events of the control it is attached to.
			modeSelector.addPropertyChangeListener(new RunModeListener(this));
			sweepControl.addPropertyChangeListener(new SweepListener(this));
			gateToggle.addPropertyChangeListener(new ModeToggleListener(this));
			gateModeSwitch.addPropertyChangeListener(new GateModeListener(this));
			frequencyControl.addPropertyChangeListener(new FrequencyListener(this));
			timeControl.addPropertyChangeListener(new RangeValueListener(this));
			amplitudeControl.addPropertyChangeListener(new ValueListener(this));
			gateTimeControl.addPropertyChangeListener(new GateDutyListener(this));
			waveformSelector.addPropertyChangeListener(new WaveformListener(this));
			stateControl.addPropertyChangeListener(new RunControlForwarder(this));
			topOffButton.setFont(new java.awt.Font("Default", java.awt.Font.BOLD, 11));
			topOffButton.setForeground(Color.red);
			topOffButton.setMargin(new java.awt.Insets(1,1+buttonMargin,1,1));
			topOffButton.setText("OFF   ");
			topOffButton.setIcon(offIcon);
			topOffButton.addActionListener(new ResetActionListener(this));
			bottomOffButton.setFont(new java.awt.Font("Default", java.awt.Font.BOLD, 11));
			bottomOffButton.setForeground(Color.red);
			bottomOffButton.setMargin(new java.awt.Insets(1,1+buttonMargin,1,1));
			bottomOffButton.setText("OFF   ");
			bottomOffButton.setIcon(offIcon);
			bottomOffButton.addActionListener(new ResetActionListener(this));
			indicatorLabel.setBackground(Color.lightGray);
			indicatorLabel.setBorder(javax.swing.BorderFactory.createRaisedBevelBorder());
			indicatorLabel.setOpaque(true);
			indicatorLabel.setText("");
			// A thin bar, 718 by 5, across the top of the content area.
			contentPanel.add(indicatorLabel,new BoundsConstraint(1,1,718,5));
			// Adds the manual-mode controls. It is called again when returning to manual or editor
			// mode, and because Swing's add removes a component from its current parent first,
			// re-adding a control already present does not duplicate it.
			layoutUpperControls();
			// Places the gate/duty slider just left of the amplitude slider: its first coordinate
			// is 720 minus both panel widths, while the amplitude slider's is 720 minus its own
			// width; widths of 60 and 50 give 610 and 670.
			contentPanel.add(gateTimeControl,new BoundsConstraint(720-amplitudeControl.getPanelWidth()-gateTimeControl.getPanelWidth(),4+buttonMargin,gateTimeControl.getPanelWidth(),gateTimeControl.getPanelHeight()));
			contentPanel.add(amplitudeControl,new BoundsConstraint(720-amplitudeControl.getPanelWidth(),4+buttonMargin,amplitudeControl.getPanelWidth(),amplitudeControl.getPanelHeight()));
			// Runs before the readout is added, so it first appears showing the initial control
			// values.
			updateDisplays();
			contentPanel.add(primaryDisplay,new BoundsConstraint(90,5+buttonMargin,primaryDisplay.getDesignWidth(),87));
			contentPanel.add(topOffButton,new BoundsConstraint(13,4+buttonMargin,70,19));
			// bottomPanel uses a FlowLayout, which ignores these constraint objects and lines the
			// button and readout up in the order they are added.
			bottomPanel.add(bottomOffButton,new BoundsConstraint(13,4+buttonMargin,70,19));
			// The full readout is given the compact readout's design width.
			bottomPanel.add(secondaryDisplay,new BoundsConstraint(90,5+buttonMargin,primaryDisplay.getDesignWidth(),87));
			controlPanel.add(contentPanel);
			this.add(controlPanel);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Enables the mode and run-control buttons before placing the controls, so returning here from
	 * the editor, which disables both, leaves them usable.
	 */
	private void layoutUpperControls() {
		modeSelector.enableButtons();
		stateControl.enableButtons();
		contentPanel.add(modeSelector,new BoundsConstraint(13,22+buttonMargin,72,70));
		contentPanel.add(waveformSelector,new BoundsConstraint(13,90+buttonMargin,72,70));
		contentPanel.add(sweepControl,new BoundsConstraint(90,90+buttonMargin,sweepControl.getPanelWidth(),sweepControl.getPanelHeight()));
		contentPanel.add(frequencyControl,new BoundsConstraint(142,90+buttonMargin,215,70));
		contentPanel.add(timeControl,new BoundsConstraint(360,90+buttonMargin,98,70));
		contentPanel.add(stateControl,new BoundsConstraint(420,5+buttonMargin,90,88));
		contentPanel.add(gateToggle,new BoundsConstraint(460,90+buttonMargin,gateToggle.getPanelWidth(),gateToggle.getPanelHeight()));
	}
	private RunModeView modeSelector = new RunModeView();
	public WaveSelectView waveformSelector = new WaveSelectView();
	public SweepModeView sweepControl = new SweepModeView();
	public ModeSwitch gateToggle = new ModeSwitch();
	public SweepPanelView gateModeSwitch = new SweepPanelView();
	public FrequencyPanel frequencyControl = new FrequencyPanel();
	public TimeInputPanel timeControl = new TimeInputPanel();
	public AmplitudeSlider amplitudeControl = new AmplitudeSlider();
	public DutySliderPanel gateTimeControl = new DutySliderPanel();
	public CompactReadoutPanel primaryDisplay = new CompactReadoutPanel();
	public FullReadoutPanel secondaryDisplay = new FullReadoutPanel();
	/**
	 * Handles events from the library editor. CLEAR_PARAM blanks both readouts and locks every
	 * setting control, LOAD_PARAM shows a Channel in the controls and unlocks them, and
	 * EXIT_EDITOR closes the shared editor and goes back to manual mode.
	 */
	public void onEditorEvent(PropertyChangeEvent evt) {

		/**
		 * Control has been reset-ed
		 *
		 */

		if(evt.getPropertyName().equals("CLEAR_PARAM")) {
			this.primaryDisplay.showPlaceholders();
			this.secondaryDisplay.showPlaceholders();
			this.waveformSelector.disableButtons();
			this.sweepControl.disableButtons();
			this.frequencyControl.disableControls();
			this.timeControl.disableInputs();
			this.gateToggle.disableButtons();
			this.gateTimeControl.disableSliders();
			this.amplitudeControl.disableControls();
		} else if(evt.getPropertyName().equals("LOAD_PARAM")) {

			Channel parameters;
			Object tmp = evt.getNewValue();

			// instanceof is false for null as well, so a missing value also leads to placeholders
			// and a Channel built from Messages.msgNullSequence.
			if(tmp instanceof Channel)
				parameters = (Channel)tmp;
			else {
				this.primaryDisplay.showPlaceholders();
				this.secondaryDisplay.showPlaceholders();
				parameters = new Channel(Messages.msgNullSequence);
			}

			/**
			 * Apply these parameters to our GUI
			 *
			 */

			try {
				applyParams(parameters);
			} catch(Exception ex) {
				DialogUtil.showError(frame,ex.getMessage());
			}

			// Runs whether or not applying succeeded, so the controls locked by CLEAR_PARAM are
			// unlocked either way.
			this.resetControls();

		} else if(evt.getPropertyName().equals("EXIT_EDITOR")) {
			// Any removal exception is ignored, and the shared field is cleared regardless, so
			// another generator can open an editor afterwards.
			try {controlPanel.remove(GeneratorFrame.activeEditor);}catch(Exception e){;}
			GeneratorFrame.activeEditor = null;
			controlPanel.validate();
			controlPanel.repaint();
			// Undoes the count added when the editor was opened in onValueChanged.
			poolCount--;
			firePropertyChange("SUB_POINTS_FROM_POOL",new Integer(0),new Integer(1));
			frame.validate();
			frame.pack();
			resetControls();
			this.modeSelector.enableButtons();
			// Returns the selector to its first button, which onGeneratorEvent and onValueChanged
			// treat as manual mode.
			this.modeSelector.selectOne();
		}
	}
	/**
	 * Unlocks only the sound-setting controls; the mode selector and run-control buttons are left
	 * as they are.
	 */
	private void resetControls() {
		this.waveformSelector.enableButtons();
		this.sweepControl.enableButtons();
		this.frequencyControl.enableControls();
		this.timeControl.enableInputs();
		this.gateToggle.enableButtons();
		this.gateTimeControl.enableSliders();
		this.amplitudeControl.enableControls();
	}
	/**
	 * Handles events from the program runner. It fills the readouts and description, records
	 * whether a library loaded, restores the manual layout on EXIT_PROGRAM, and starts or stops
	 * runs.
	 */
	public void onProgramEvent(PropertyChangeEvent evt) {
		/**
		 * Control has been reset-ed
		 *
		 */

		if(evt.getPropertyName().equals("CLEAR_PARAM")) {
			this.primaryDisplay.showPlaceholders();
			this.secondaryDisplay.showPlaceholders();
			paramDisplay.showText("");
		} else if(evt.getPropertyName().equals("LOAD_PARAM")) {
			// Expects a Vector holding the Program at index 0 and the Channel at index 1; p must
			// be non-null for the description step below.
			Vector params = (java.util.Vector)evt.getNewValue();
			Program p = (Program)params.get(0);
			Channel parameters = (Channel)params.get(1);

			if(parameters != null) {
				/**
				 * Apply these parameters to our GUI
				 *
				 */

				try {
					applyParams(parameters);
				} catch(Exception ex) {
					DialogUtil.showError(frame,ex.getMessage());
				}

			} else {
				this.primaryDisplay.showPlaceholders();
				this.secondaryDisplay.showPlaceholders();
			}

			// The description is shown even when the step has no Channel and the readouts show
			// placeholders.
			paramDisplay.showText(p.getDescription().getText());

		} else if(evt.getPropertyName().equals("LIBRARY_LOADED")) {
			// PRG makes startRun and stopRun go to the program runner; UNDEF below makes startRun
			// do nothing.
			this.runMode = "PRG";
		} else if(evt.getPropertyName().equals("LIBRARY_LOAD_FAILED")) {
			this.runMode = "UNDEF";
		} else if(evt.getPropertyName().equals("EXIT_PROGRAM")) {
			// Takes out the program-mode fields and gives the gate, amplitude and mode controls
			// back to the user.
			contentPanel.remove(paramDisplay);
			contentPanel.remove(signalParamsLabel);
			contentPanel.remove(programDescLabel);
			contentPanel.remove(gateToggle);
			this.modeSelector.enableButtons();
			this.modeSelector.selectOne();
			this.gateModeSwitch.selectOne();
			this.gateToggle.enableButtons();
			this.gateToggle.selectOne();
			this.gateTimeControl.enableSliders();
			this.amplitudeControl.enableControls();
			// Clears any sweep text that applyParams put on the readouts.
			this.primaryDisplay.setCountdown("");
			this.secondaryDisplay.setCountdown("");
		} else if(evt.getPropertyName().equals("RUN_PROGRAM")) {
			runMode = "PRG";
			// runMode is set before the start here, while RUN_SEQUENCE sets it after; a null step
			// starts nothing, because startFromParams ignores null.
			Channel parameters = programRunner.nextProgramStep();
			startFromParams(parameters);
		} else if(evt.getPropertyName().equals("RUN_SEQUENCE")) {
			Channel parameters = programRunner.nextProgramStep();
			startFromParams(parameters);
			runMode = "SEQ";
		} else if (evt.getPropertyName().equals("STOP")) {
			this.stopGenerator();
		}
	}
	/**
	 * Closes this generator after the user confirms. For generator 3, a message containing "X#Y"
	 * is shown as "X #3 Y".
	 */
	public void killGenerator() {
		String msg = Messages.msgCloseGenerator.replaceFirst("#"," #"+generatorNumber+" ");

		if(DialogUtil.confirm(frame,msg)) {
			// only this generator's own editor goes with it
			if(GeneratorFrame.activeEditor!=null && GeneratorFrame.activeEditor.getGeneratorNumber()==generatorNumber) {
				controlPanel.remove(GeneratorFrame.activeEditor);
				GeneratorFrame.activeEditor = null;
			}
			// Listeners get this generator's number as the new value; the old value is null.
			firePropertyChange("KILL_GENERATOR",null,new Integer(generatorNumber));
		}
	}
	/**
	 * Copies a Channel into the controls. Waveform and unit names are matched ignoring case, and
	 * any unknown name clears the selection. A frequency label of "Yes" means a sweep from the
	 * maximum down to the minimum. Timing and amplitude are applied only when the first gate-mode
	 * option is chosen; otherwise the gate toggle and amplitude are left to the user.
	 */
	private void applyParams(Channel sp) {

		Waveform  tra = sp.getWaveform();
		Parameter flu = sp.getFrequency();
		Range rng = sp.getRange();
		Timing ti = sp.getTiming();
		Gain tri = sp.getGain();

		/**
		 * Set waveform
		 *
		 */

		if("Sqr".equalsIgnoreCase(tra.getType()))
			this.waveformSelector.selectTwo();
		else if("Sine".equalsIgnoreCase(tra.getType()))
			this.waveformSelector.selectOne();
		else if("Saw".equalsIgnoreCase(tra.getType()))
			this.waveformSelector.selectThree();
		else
			this.waveformSelector.selectNone();

		/**
		 * Set measurement unit
		 *
		 */

		if(flu.getUnit().equalsIgnoreCase("Hz"))
			this.frequencyControl.selectHz();
		else if(flu.getUnit().equalsIgnoreCase("Khz"))
			this.frequencyControl.selectKhz();
		else if(flu.getUnit().equalsIgnoreCase("Mhz"))
			this.frequencyControl.selectMhz();
		else
			this.frequencyControl.clearUnit();

		/**
		 * Set frequency / sweep
		 *
		 */

		if(flu.getLabel().equalsIgnoreCase("Yes")) {
			// With max 100, min 20 and unit "Hz", the readouts show "Sweep from 100.0 to 20.0 Hz",
			// but only while a program runner exists; otherwise the text is cleared.
			this.sweepControl.selectTwo();
			this.frequencyControl.setLabelsVisible(true);
			this.frequencyControl.setFromValue(flu.getMax());
			this.frequencyControl.setToValue(flu.getMin());
			if(this.programRunner!=null) {
				this.primaryDisplay.setCountdown(sweepDescription(flu.getMax(),flu.getMin(),flu.getUnit()));
				this.secondaryDisplay.setCountdown(sweepDescription(flu.getMax(),flu.getMin(),flu.getUnit()));
			} else {
				this.primaryDisplay.setCountdown("");
				this.secondaryDisplay.setCountdown("");
			}
		} else {
			// Without a sweep only the start value is set, and the stop field keeps its previous
			// value.
			this.sweepControl.selectOne();
			this.frequencyControl.setFromValue(flu.getMax());
		}

		/**
		 * Set time range
		 *
		 */

		this.timeControl.setMinutes(rng.getMin());
		// The range minimum is taken as minutes and the maximum as seconds, the same reading
		// startFromParams uses to compute the duration.
		this.timeControl.setSeconds(rng.getMax());

		/**
		 * Set timings
		 *
		 */


		if(this.gateModeSwitch.isOneSelected()) {
			System.out.println("gateModeSwitch.isGateModeAuto");

			// Timing may be absent from a Channel; gain, however, is read unchecked in this branch
			// and must be present.
			if(ti != null) {

				/**
				 * A falloff was provided
				 *
				 */
				this.gateToggle.disableButtons();
				// With a given timing, the gate toggle and sliders are locked on the Channel's
				// period and pulse values.
				this.gateToggle.selectOne();
				this.gateTimeControl.disableSliders();
				this.gateTimeControl.setGate(ti.getPeriod());
				this.gateTimeControl.setDuty(ti.getPulse());

			} else {
				/**
				 * A falloff was not among the parameters
				 *
				 */
				this.gateToggle.selectTwo();
				// Without a timing, the second toggle option is chosen and both gate values are
				// zeroed.
				this.gateTimeControl.setGate(0);
				this.gateTimeControl.setDuty(0);
			}

			/**
			 * Set amplitude
			 *
			 */

			this.amplitudeControl.disableControls();
			// Amplitude is locked to the Channel's gain while the first gate-mode option is
			// chosen.
			this.amplitudeControl.setAmplitude(tri.getValue());

		} else {
			System.out.println("gateModeSwitch.isGateModeManual");
			// In the other gate mode, gate and amplitude stay editable, and startFromParams reads
			// them from these controls.
			this.gateToggle.enableButtons();
			this.amplitudeControl.enableControls();
		}

	}

	/**
	 * Text shown on the displays for a frequency sweep.
	 */
	private static String sweepDescription(double startFreq, double stopFreq, String unit) {
		return "Sweep from "+startFreq+" to "+stopFreq+" "+unit;
	}
	/**
	 * Handles events from the running generator: time and frequency updates go to both readouts,
	 * and a stop either unlocks the manual settings or, in program mode, moves on to the next
	 * step. Nothing is shown while the third mode, the editor, is selected.
	 */
	public void onGeneratorEvent(PropertyChangeEvent evt) {

		// A run that ends by itself is no longer running for the frame, as after STOP.
		if(evt.getPropertyName().equals("GENERATOR_STOPED") && running) {
			running = false;
			// The running guard keeps this from repeating a stop already reported by
			// stopGenerator, which clears running before firing.
			firePropertyChange("GEN_STATUS_STOPED",new Integer(-1),new Integer(this.generatorNumber));
		}

		/**
		 * Check the selected mode
		 *
		 */

		if(modeSelector.isOneSelected()) {

			/**
			 * Check manual run parameters & run control operations
			 *
			 */

			if(evt.getPropertyName().equals("UPDATE_DISPLAY_TIME")) {
				// The new value must be an int array; it is passed unchanged to both readouts.
				primaryDisplay.setTime((int[])evt.getNewValue());
				secondaryDisplay.setTime((int[])evt.getNewValue());
			}

			if(evt.getPropertyName().equals("UPDATE_DISPLAY_FREQ")) {
				applyFrequency(evt.getNewValue());
			} else if(evt.getPropertyName().equals("GENERATOR_STOPED")) {
				// Resets the run control and unlocks the settings that onAction locked for a
				// manual run, then refreshes the readouts from the controls.
				stateControl.resetState();
				/**
				 * Allow the user to modify sound settings
				 *
				 */
				this.modeSelector.enableButtons();
				this.waveformSelector.enableButtons();
				this.sweepControl.enableButtons();
				this.frequencyControl.enableControls();
				this.timeControl.enableInputs();
				updateDisplays();
			}

		} else if(modeSelector.isTwoSelected()) {

			/**
			 * Check library parameters || run control operations
			 *
			 */

			if(evt.getPropertyName().equals("UPDATE_DISPLAY_TIME")) {
				primaryDisplay.setTime((int[])evt.getNewValue());
				secondaryDisplay.setTime((int[])evt.getNewValue());
			}

			if(evt.getPropertyName().equals("UPDATE_DISPLAY_FREQ")) {
				applyFrequency(evt.getNewValue());
			} else if(evt.getPropertyName().equals("GENERATOR_STOPED")) {

				// In PRG a finished step starts the next one, which chains a whole program; in SEQ
				// the runner is only advanced and nothing starts here.
				if(this.runMode.equals("PRG"))
					this.startFromParams(programRunner.nextProgramStep());
				else if(this.runMode.equals("SEQ"))
					this.programRunner.nextProgramStep();
			}
		}
	}
	public int getPoolCount() {
		return poolCount;
	}
	public boolean isRunning() {
		return running;
	}


	/**
	 * A Button pressed event from the mode selector has been caught..
	 *
	 *
	 */

	void onValueChanged(PropertyChangeEvent evt) {
		// Only "value" events act. The second mode opens the program runner and the third opens
		// the editor, and both need licence level 3 or higher; any other selection restores manual
		// mode.
		if(evt.getPropertyName().equals("value")) {

			if(modeSelector.isTwoSelected()) {
				// Stays UNDEF until the runner reports LIBRARY_LOADED, so startRun does nothing
				// until then.
				this.runMode = "UNDEF";

				if(LicenseManager.getCurrentLevel() >= 3) {
					// The run control goes too, so in this mode runs are started and stopped
					// through the program runner.
					contentPanel.remove(modeSelector);
					contentPanel.remove(waveformSelector);
					contentPanel.remove(sweepControl);
					contentPanel.remove(frequencyControl);
					contentPanel.remove(timeControl);
					contentPanel.remove(stateControl);
					contentPanel.remove(gateToggle);

					// A new runner is built each time this mode is entered; clearSequence drops
					// the old one.
					programRunner = new ProgramRunnerPanel(this);
					programRunner.addPropertyChangeListener(new ProgramEventForwarder(this));
					controlPanel.add(programRunner);
					paramDisplay.showText("");
					contentPanel.add(paramDisplay,new BoundsConstraint(90,102+buttonMargin,321,40));
					contentPanel.add(gateModeSwitch,new BoundsConstraint(430,5+buttonMargin,gateModeSwitch.getPanelWidth(),gateModeSwitch.getPanelHeight()));
					contentPanel.add(gateToggle,new BoundsConstraint(440,80+buttonMargin,gateToggle.getPanelWidth(),gateToggle.getPanelHeight()));
					// Choosing the first gate-mode option and locking the gate controls makes
					// applyParams and startFromParams take timing and gain from each Channel.
					this.gateModeSwitch.selectOne();
					this.gateToggle.disableButtons();
					this.gateTimeControl.disableSliders();
					// These two captions are placed without buttonMargin, unlike most other
					// placements.
					contentPanel.add(signalParamsLabel, new BoundsConstraint(13,50,70,50));
					contentPanel.add(programDescLabel, new BoundsConstraint(13,120,70,50));
					controlPanel.revalidate();
					controlPanel.repaint();
					// Matched by the decrement in clearSequence.
					poolCount++;
					firePropertyChange("ADD_POINTS_TO_POOL",new Integer(0),new Integer(1));
					frame.validate();
					frame.pack();
					contentPanel.validate();
					contentPanel.repaint();
				} else {
					DialogUtil.showAboutDialog(frame,Messages.msgFeatureRequiresVersion3);
		
					// The feature status dialog is shown only when takeKeyMissing returns false;
					// either way the selector falls back to its first button.
					if(LicenseManager.takeKeyMissing() == false)
						DialogUtil.showFeatureStatus(frame);
					this.modeSelector.selectOne();
				}
				// редактор
			} else if(modeSelector.isThreeSelected()) {
				this.runMode = "UNDEF";
				if(LicenseManager.getCurrentLevel() >= 3) {
					// Only one editor may be open across all generators, because
					// GeneratorFrame.activeEditor is a single shared field.
					if(GeneratorFrame.activeEditor!=null) {
						DialogUtil.showInfo(frame,Messages.msgEditorAlreadyOpen);
						this.modeSelector.selectOne();
						this.primaryDisplay.setCountdown("");
						this.secondaryDisplay.setCountdown("");
						return;
					}
	
					// Drops any program layout and restores the manual controls, so that the
					// editor opens beside the manual layout.
					clearSequence();
					layoutUpperControls();
	
					if(GeneratorFrame.activeEditor==null) {
						GeneratorFrame.activeEditor = new LibraryEditor(this);
						GeneratorFrame.activeEditor.addPropertyChangeListener(new ForwardListener(this));
						controlPanel.add(GeneratorFrame.activeEditor);
						controlPanel.revalidate();
						controlPanel.repaint();
						poolCount++;
						firePropertyChange("ADD_POINTS_TO_POOL",new Integer(0),new Integer(1));
	
						frame.validate();
						frame.pack();
					}
					// With the mode and run-control buttons disabled, this panel can neither
					// switch modes nor start a run while the editor is open.
					this.modeSelector.disableButtons();
					stateControl.disableButtons();
					contentPanel.validate();
					contentPanel.repaint();
				} else {
					DialogUtil.showAboutDialog(frame,Messages.msgFeatureRequiresVersion3);
		
					if(LicenseManager.takeKeyMissing() == false)
						DialogUtil.showFeatureStatus(frame);
					this.modeSelector.selectOne();
				}
			} else {
				// Back to manual: any program runner is removed, the manual controls are re-added
				// and the readouts are refreshed.
				this.runMode = "MAN";
				clearSequence();
				layoutUpperControls();
				updateDisplays();
				controlPanel.validate();
				controlPanel.repaint();
			}
		}
	}

	/**
	 * Removes the program-mode parts only when a runner exists, and decrements poolCount with its
	 * event in that case. The relayout and frame pack run either way.
	 */
	private void clearSequence() {
		if(programRunner != null) {
			contentPanel.remove(paramDisplay);
			contentPanel.remove(gateToggle);
			contentPanel.remove(gateModeSwitch);
			contentPanel.remove(signalParamsLabel);
			contentPanel.remove(programDescLabel);
			controlPanel.remove(programRunner);
			programRunner = null;
			poolCount--;
			firePropertyChange("SUB_POINTS_FROM_POOL",new Integer(0),new Integer(1));
		}
		controlPanel.validate();
		controlPanel.repaint();
		frame.validate();
		frame.pack();
	}

	/**
	 * An Action event from the run-control panel has been caught..
	 *
	 * @param evt
	 */

	public void onAction(PropertyChangeEvent evt) {

		/**
		 * Check event type
		 *
		 */

		if(evt.getPropertyName().equals("ACTION")) {
			// Every ACTION event puts the panel in manual mode; RUN_MANUAL starts a run and any
			// other value stops it.
			this.runMode = "MAN";
			if(evt.getNewValue().equals("RUN_MANUAL")) {

				/**
				 * Lock the sound settings while running
				 *
				 */

				this.modeSelector.disableButtons();
				// These stay locked until a GENERATOR_STOPED event reaches the manual branch of
				// onGeneratorEvent.
				this.waveformSelector.disableButtons();
				this.sweepControl.disableButtons();
				this.frequencyControl.disableControls();
				this.timeControl.disableInputs();

				try {

					int gateTimeOn=0,gateTimeOff=0,amplitude=0;
					double stopFreq = 0.0D;
					boolean dengn = false;

					/**
					 * If Generator exists, destroy it!
					 *
					 */

					stopGenerator();

					/**
					 * Read the waveform
					 *
					 */

					String wave = waveformSelector.getShape();

					/**
					 * Set default values for startFreq, stopFreq and flu
					 *
					 */

					double startFreq = this.frequencyControl.getFromValue();
					// The stop frequency stays 0.0 and the sweep flag stays false unless the
					// second sweep option is chosen.
					if(this.sweepControl.isTwoSelected()) {
						stopFreq = this.frequencyControl.getToValue();
						dengn = true;
					}

					String flu = this.frequencyControl.getUnit();

					// Only the exact string "Khz" is scaled: 2.5 becomes 2500.0, while the unit
					// string passed on stays "Khz".
					if("Khz".equals(flu)) {
						startFreq*=1000.0;
						stopFreq*=1000.0;
					}

					/**
					 * Set time constraints
					 *
					 */

					int timeConstraint = (this.timeControl.getMinutes()*60)+this.timeControl.getSeconds();

					/**
					 * Check if a falloff has been set?
					 *
					 */

					boolean falloff = false;

					// Gate values are read only when the first gate toggle option is chosen;
					// otherwise both stay 0.
					if(this.gateToggle.isOneSelected()) {
						gateTimeOn = this.gateTimeControl.getGate();
						gateTimeOff = this.gateTimeControl.getDuty();
						falloff = true;
					}

					/**
					 * Set final loudness
					 *
					 */

					amplitude =this.amplitudeControl.getAmplitude();

					/**
					 * Create a SoundGenerator and register a listener
					 *
					 */

					this.generator = new SoundGenerator(wave,    // waveform
													   flu,     // unit of measurement
													   startFreq, // start frequency
													   dengn,   // has sweep?
													   stopFreq, // stop frequency
													   timeConstraint, // timing-
													   amplitude, // final loudness
													   falloff, // has falloff?
													   gateTimeOn, // falloff on time
													   gateTimeOff); //falloff off time

					// Attached before start, so events fired by the new generator from its start
					// onward reach a listener built on this panel.
					this.generator.addPropertyChangeListener(new ValueDispatchListener(this));

					/*
					 * Start it!
					 *
					 */

					this.generator.start();
					// Reached only if start returned normally, so a failed start never sets
					// running.
					this.running = true;

					firePropertyChange("GEN_STATUS_RUNNING",new Integer(-1),new Integer(this.generatorNumber));
				} catch(Exception ex) {
					DialogUtil.showError(frame,ex.getMessage());
					// No run started: the settings locked above are unlocked as at the end of a run.
					this.generator = null;
					onGeneratorEvent(new PropertyChangeEvent(this, "GENERATOR_STOPED", false, true));
				}
			} else {
				stopGenerator();
			}
		}
	}

	/**
	 * Starts a run from a Channel and ignores null. It first shows the Channel in the controls,
	 * then builds the generator from the Channel, except for gain and gate timing, which come from
	 * the sliders when the second gate-mode option is chosen.
	 */
	private void startFromParams(Channel p) {

		if(p!=null) {
			try {

				/**
				 * Stop a running generator
				 *
				 */
				this.stopGenerator();

				/**
				 * Apply parameters to controls
				 *
				 */

				applyParams(p);

				int gateTimeOn = 0;
				int gateTimeOff = 0;
				double stopFreq = 0.0D;
				boolean sengn = false;
				boolean dengn = false;

				/**
				 * First the pattern/shape
				 *
				 */

				Waveform shape = p.getWaveform();

				/**
				 * Construct Timings
				 *
				 */

				Range dur = p.getRange();
				// A range of 1 and 15 gives 1 * 60 + 15 = 75 seconds.
				int dt  =(dur.getMin()*60)+dur.getMax();

				/**
				 * Read Frequency
				 *
				 */

				Parameter freq = p.getFrequency();
				// The maximum is the start frequency and the minimum the stop frequency, matching
				// the sweep shown by applyParams.
				double startFreq = freq.getMax();

				/**
				 * Check sweep status
				 *
				 */

				if("Yes".equalsIgnoreCase(freq.getLabel())) {
					sengn = true;
					stopFreq = freq.getMin();
				}

				/**
				 * Read unit of measurement
				 *
				 */
				String flu = freq.getUnit();

				// Matched ignoring case here, unlike the exact match in onAction; 0.4 kHz becomes
				// 400.0.
				if("Khz".equalsIgnoreCase(flu)) {
					startFreq*=1000.0;
					stopFreq*=1000.0;
				}

				/**
				 * Start it with a falloff?
				 *
				 */

				Gain tri;

				if(this.gateModeSwitch.isOneSelected()) {
					Timing offs = p.getTiming();
					tri = p.getGain();

					/**
					 * Check whether timings were given
					 *
					 */

					if(offs!=null) {
						// A Channel timing turns the falloff on with its period and pulse; without
						// one, both stay 0.
						dengn = true;
						gateTimeOn = offs.getPeriod();
						gateTimeOff = offs.getPulse();
					}
				} else {

					if(this.gateToggle.isOneSelected()) {
						dengn = true;
						gateTimeOn = this.gateTimeControl.getGate();
						gateTimeOff = this.gateTimeControl.getDuty();
					}

					// The slider value is wrapped in a Gain so that both branches pass a value the
					// same way.
					tri = new Gain(this.amplitudeControl.getAmplitude());
				}


				/**
				 * Create the generator
				 *
				 */

				this.generator = new SoundGenerator(shape.getType(),  // shape
				                                   flu,         // flu
								   startFreq,	// start
								   sengn,	// sweeping
								   stopFreq,	// stop frequency
								   dt,		// duration
								   tri.getValue(),	// loudness
								   dengn,
								   gateTimeOn,gateTimeOff);

				this.generator.addPropertyChangeListener(new ValueDispatchListener(this));

				/**
				 * Start creating sound now!
				 *
				 */

				this.generator.start();
				// Set only after start returns; on an exception, the catch below leaves running as
				// stopGenerator left it.
				this.running = true;

				firePropertyChange("GEN_STATUS_RUNNING",new Integer(-1),new Integer(this.generatorNumber));

			} catch(Exception ex) {
				DialogUtil.showError(frame,ex.getMessage());
				// a generator that did not start has nothing to stop
				this.generator = null;
			}
		}
	}
	/**
	 * Copies the current control values to both readouts. Gate and duty labels are added only
	 * while the first gate toggle option is chosen, and removed otherwise.
	 */
	public void updateDisplays() {
		primaryDisplay.setError("Gen # "+this.generatorNumber);
		primaryDisplay.setUnit(this.frequencyControl.getUnit());
		primaryDisplay.setFrequency(this.frequencyControl.getFromValue());
		primaryDisplay.setWaveName(this.waveformSelector.getShape());
		primaryDisplay.setTime(this.timeControl.getTime());

		if(this.gateToggle.isOneSelected()) {
			primaryDisplay.addSecondaryLabels();
			primaryDisplay.setGate(this.gateTimeControl.getGate());
			primaryDisplay.setDuty(this.gateTimeControl.getDuty());
		} else {
			primaryDisplay.removeSecondaryLabels();
		}

		primaryDisplay.setAmplitude(this.amplitudeControl.getAmplitude());

		secondaryDisplay.setError("Gen # "+this.generatorNumber);
		secondaryDisplay.setUnit(this.frequencyControl.getUnit());
		secondaryDisplay.setFrequency(this.frequencyControl.getFromValue());
		secondaryDisplay.setWaveName(this.waveformSelector.getShape());
		secondaryDisplay.setTime(this.timeControl.getTime());

		if(this.gateToggle.isOneSelected()) {
			secondaryDisplay.addSecondaryLabels();
			secondaryDisplay.setGate(this.gateTimeControl.getGate());
			secondaryDisplay.setDuty(this.gateTimeControl.getDuty());
		} else {
			secondaryDisplay.removeSecondaryLabels();
		}

		secondaryDisplay.setAmplitude(this.amplitudeControl.getAmplitude());
	}
	/**
	 * In UNDEF mode nothing happens. For PRG and SEQ, programRunner must be non-null.
	 */
	public void startRun() {
		// In manual mode the start goes through the run control; in PRG or SEQ it goes through the
		// runner's own run controls.
		if("MAN".equals(runMode))
			stateControl.startRun();
		else if("PRG".equals(runMode) || "SEQ".equals(runMode))
			programRunner.runControls.onRunProg();
	}
	/**
	 * Does nothing without a generator; otherwise it stops and disposes of it, clears the field so
	 * later calls do nothing, and reports the stop once.
	 */
	public void stopGenerator() {
		if(generator != null) {
			// only an editor that no panel shows any more is forgotten; an open one stays
			if(GeneratorFrame.activeEditor!=null && GeneratorFrame.activeEditor.getParent()==null)
				GeneratorFrame.activeEditor = null;
			// The order matters: stop comes before removeAll, and the field is cleared only after
			// both.
			generator.stop();
			generator.removeAll();
			generator = null;
			running = false;
			firePropertyChange("GEN_STATUS_STOPED",new Integer(-1),new Integer(this.generatorNumber));
		}
	}
	/**
	 * Outside "MAN", programRunner must be non-null.
	 */
	public void stopRun() {
		// Any mode other than MAN, UNDEF included, goes to the runner's run controls.
		if("MAN".equals(runMode))
			stateControl.stopRun();
		else
			programRunner.runControls.onStop();
	}

	/**
	 * Shows a frequency update (unit, value) on both displays.
	 */
	private void applyFrequency(Object val) {
		// Expects a Vector holding the unit String at index 0 and a Double at index 1; anything
		// else is ignored. For "Khz", 2500.0 is shown as 2.5, reversing the scaling done when a
		// run starts.
		if(val!=null) {
			if(val instanceof Vector) {
				final String unit = (String)((Vector)val).get(0);
				double value = ((Double)((Vector)val).get(1)).doubleValue();

				if("Khz".equals(unit))
					value/=1000;

				this.primaryDisplay.setUnit(unit);
				this.primaryDisplay.setFrequency(value);
				this.secondaryDisplay.setUnit(unit);
				this.secondaryDisplay.setFrequency(value);
			}
		}
	}
}
