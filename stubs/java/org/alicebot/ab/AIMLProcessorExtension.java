// Stand-in for Program AB's AIMLProcessorExtension (org.alicebot.ab): the type of the extra-tag
// hook AIMLProcessor.extension. The stand-in evaluates no extra tags.
package org.alicebot.ab;

public interface AIMLProcessorExtension {
}
