// Stand-in for the Sinovoice HCI cloud SDK's TTSPlayerListener (com.sinovoice.hcicloudsdk): the code
// only declares a field of this type and never implements or calls it, so it has no members.
package com.sinovoice.hcicloudsdk.player;

public interface TTSPlayerListener {
}
