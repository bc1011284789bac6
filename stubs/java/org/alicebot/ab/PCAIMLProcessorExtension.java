// Stand-in for Program AB's PCAIMLProcessorExtension (org.alicebot.ab): the device-tag extension;
// adds no tags in this stand-in.
package org.alicebot.ab;

public class PCAIMLProcessorExtension implements AIMLProcessorExtension {
}
