/*
 * Holds the user-facing texts as public static strings, most assigned in the static block and a
 * few at declaration. Because the fields are neither final nor compile-time constants, any code
 * can replace a text at run time. Three feature-requirement texts are composed at class load from
 * LicenseManager level names, so the first access to any message also runs
 * LicenseManager.levelNameAt.
 */
package com.quaritra.wave;

public final class Messages
{
  /**
   * Fields without an initializer stay null only until the static block below assigns them during
   * class initialization.
   */
  public static String msgAmplitudeMissing;
  public static String msgAmplitudeNotPositive;
  public static String msgCloseGenerator;
  public static String msgNoSequences;
  public static String msgBitsPerSampleInvalid;
  public static String msgSaveSettingsFailed;
  public static String msgChannelsNoInvalid;
  public static String msgDeleteError;
  public static String msgDeleteProgram;
  public static String msgDeleteSequence;
  public static String msgErrorAtProgram;
  public static String msgExitProgramMode;
  /**
   * Read by DialogUtil.showFeatureStatus, which substitutes "Error." if this is null.
   */
  public static String msgActivationSuccess;
  public static String msgFrequencyNodeMissing;
  public static String msgFromFrequencyMissing;
  public static String msgFromFrequencyNotPositive;
  public static String msgGateDutyNodeMissing;
  public static String msgGateDutyMissing;
  public static String msgGateDutyNotPositive;
  public static String msgGateFrequencyNodeMissing;
  public static String msgGateFrequencyMissing;
  public static String msgGateFrequencyNotPositive;
  public static String msgInvalidInitFile;
  /**
   * DialogUtil places the site URL and msgOrderKeySuffix after this text, each joined by a single
   * space.
   */
  public static String msgInvalidActivationKey;
  public static String msgMissingAttribute;
  public static String msgOrderKeySuffix;
  public static String msgNodeMissingDefault;
  public static String msgNoPrograms;
  public static String msgNullSequence;
  public static String msgEditorAlreadyOpen;
  public static String msgRangeNodeMissing;
  public static String msgRangeValueMissing;
  /**
   * Composed once at class load as prefix, level name and suffix. The level name is fetched only
   * then, so these strings do not follow any later result of levelNameAt. For level 2 the text
   * reads "This feature require the " + levelNameAt(2) + " version activation key.".
   */
  public static String msgFeatureRequiresVersion2 = new StringBuffer().append("This feature require the ").append(LicenseManager.levelNameAt(2)).append(" version activation key.").toString();
  public static String msgFeatureRequiresVersion1 =new StringBuffer().append("This feature require the ").append(LicenseManager.levelNameAt(1)).append(" version activation key.").toString();
  public static String msgFeatureRequiresVersion3 = new StringBuffer().append("This feature require the ").append(LicenseManager.levelNameAt(3)).append(" version activation key.").toString();
  public static String msgInitError;
  /**
   * Set at declaration and not reassigned in the static block below.
   */
  public static String appTitle = "Rife Machine Wave Generator";
  public static String msgSampleRateInvalid;
  public static String msgSaveLibrary;
  public static String msgSelectedChannelInvalid;
  public static String msgSelectSequence;
  public static String msgSequenceIdMissing;
  public static String msgSequenceNameMissing;
  public static String msgSweepToNodeMissing;
  public static String msgSweepToMissing;
  public static String msgFeatureRequiresPrefix;
  public static String msgTimeMinutesNodeMissing;
  public static String msgTimeMinutesMissing;
  public static String msgTimeMinutesNotPositive;
  public static String msgTimeNodeMissing;
  public static String msgTimeSecondsNodeMissing;
  public static String msgTimeSecondsMissing;
  public static String msgTimeSecondsNotPositive;
  public static String msgToFrequencyNotPositive;
  public static String msgUpgradePrompt;
  public static String msgValueMissingDefault;
  public static String msgVersionKeySuffix;
  public static String msgWaveNodeMissing;
  public static String msgWaveValueMissing;
  /**
   * These three get a value at declaration and the same value again in the static block, so the
   * later assignment leaves them unchanged.
   */
  public static String msgXmlParserInitError = "XML Parser initialization error: ";
  public static String msgInvalidXmlTag = "Invalid Xml tag name: ";
  public static String msgShouldBeSeparator = ", should be: ";

  /**
   * Runs after all field initializers above, in textual order, so it can overwrite any of them;
   * the three composed feature texts are not touched here.
   */
  static
  {
    msgEditorAlreadyOpen = "You cannot use the Program Editor more than once at the time!";
    msgNullSequence = "Null sequence";    
    msgCloseGenerator = "Close generator # ?";
    msgInitError = "Rife Machine Initialization Error !";
    msgInvalidInitFile = "Invalid initialization file. Will initiazize default hardcoded parameters.";
    msgSaveSettingsFailed = "Cannot save on file the generator current settings ! ";
    msgXmlParserInitError = "XML Parser initialization error: ";
    msgInvalidXmlTag = "Invalid Xml tag name: ";
    msgShouldBeSeparator = ", should be: ";
    msgNoPrograms = "No programs defined in this library!";
    msgErrorAtProgram = "ERROR at program ";
    // Begins and ends with a space, so concatenation on either side keeps the words apart.
    msgMissingAttribute = " mising attribute: ";
    msgSequenceIdMissing = "Sequence id value is missing.";
    msgSequenceNameMissing = "Sequence name value is missing.";
    msgWaveNodeMissing = "Wave node is missing.";
    msgWaveValueMissing = "Wave value is missing.";
    msgFrequencyNodeMissing = "Freqency node is missing.";
    msgRangeNodeMissing = "Range node is missing.";
    msgRangeValueMissing = "Range value is missing.";
    msgFromFrequencyMissing = "From frecvency value is missing.";
    msgFromFrequencyNotPositive = "From frecvency value should be pozitive double.";
    msgSweepToNodeMissing = "Sweep To freqency node is missing.";
    msgSweepToMissing = "Sweep To frecvency value is missing.";
    msgToFrequencyNotPositive = "To frecvency value should be pozitive double.";
    msgGateFrequencyNodeMissing = "Gate Frecvency node is missing.";
    msgGateFrequencyMissing = "Gate Frecvency value is missing.";
    msgGateFrequencyNotPositive = "Gate Frecvency value should be pozitive integer.";
    msgGateDutyNodeMissing = "Gate Duty node is missing.";
    msgGateDutyMissing = "Gate Duty value is missing.";
    msgGateDutyNotPositive = "Gate Duty value should be pozitive integer.";
    msgTimeNodeMissing = "Time node is missing.";
    msgTimeMinutesNodeMissing = "Time Minutes node is missing.";
    msgTimeMinutesMissing = "Time Minutes value is missing.";
    msgTimeMinutesNotPositive = "Time Minutes value should be pozitive integer.";
    msgTimeSecondsNodeMissing = "Time Seconds node is missing.";
    msgTimeSecondsMissing = "Time Seconds value is missing.";
    msgTimeSecondsNotPositive = "Time Seconds value should be pozitive integer.";
    msgAmplitudeMissing = "Amplitude value is missing.";
    msgAmplitudeNotPositive = "Amplitude value should be pozitive integer.";
    msgSelectSequence = "Please select a sequence within a program to run. ";
    msgExitProgramMode = "Exit Program Mode ? ";
    // The two literals joined by + form one string; the first ends with a space so the sentences
    // stay separated.
    msgNoSequences = "Currently selected program doesn't have any sequences attached. " + 
                     "Please enter in Edit Program Mode and attach one or more sequences to run. ";
    msgDeleteProgram = "Delete program ";
    msgDeleteSequence = "Delete sequence ";
    msgDeleteError = "Delete error.";
    msgSaveLibrary = "Save library ";
  	// These two pieces equal the fixed text around the level name in the three composed feature
  	// texts.
  	msgUpgradePrompt = "To upgrade to a higher version, please";
  	msgFeatureRequiresPrefix = "This feature require the ";
  	msgVersionKeySuffix = " version activation key.";
    msgActivationSuccess = "Feature succesfuly activated.";
    msgInvalidActivationKey = "Invalid activation key. Please navigate at ";
    msgOrderKeySuffix = " to order the activation key.";
    // Each of these four texts tells the user that a hardcoded default replaces the rejected
    // setting value.
    msgSampleRateInvalid = "SampleRate value should be pozitive float. " + 
                           "A hardcoded value will default.";
    msgBitsPerSampleInvalid = "BitsPerSample value should be pozitive integer. " + 
                              "A hardcoded value will default.";
    msgChannelsNoInvalid = "ChannelsNo value should be pozitive integer. " + 
                          "A hardcoded value will default.";
    msgSelectedChannelInvalid = "SelectedChannel value should be pozitive integer. " + 
                          "A hardcoded value will default.";
    // Both begin with a space and have no subject, so a node or value name has to be prepended to
    // form a sentence.
    msgNodeMissingDefault = " node is missing. A hardcoded value will default.";
    msgValueMissingDefault = " value is missing. A hardcoded value will default.";
  }
}
