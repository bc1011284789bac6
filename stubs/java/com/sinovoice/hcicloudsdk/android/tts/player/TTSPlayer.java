// Stand-in for the Sinovoice HCI cloud SDK's TTSPlayer (com.sinovoice.hcicloudsdk): the code only
// declares a field of this type and never calls it, so the stand-in has no members.
package com.sinovoice.hcicloudsdk.android.tts.player;

public class TTSPlayer {
}
