/*
 * Static helpers: one reports a text as an information message of generation, the other joins
 * strings.
 */
package altera.util;

import com.torrazo.entityinterfaces.message.EMessageID;
import com.torrazo.entityinterfaces.message.EMessageLevel;
import com.torrazo.entityinterfaces.message.IMessageLogger;
import com.torrazo.sopcmodel.util.Message;

/**
 * Helpers of the generators.
 */
public class Utils {

	/**
	 * Sends an information message of the generation to the logger, or prints it when there is none.
	 */
	public static void info(IMessageLogger logger, String text) {
		// Without a logger the text goes to standard output, so callers may pass null.
		if (logger == null) {
			System.out.println(text);
			return;
		}
		Message message = Message.create(EMessageID.GenerationRelated);
		message.setLevel(EMessageLevel.Info);
		message.setProblemDescription(text);
		logger.receiveMessage(message);
	}

	/**
	 * The separator goes only between items. {"a","b","c"} with ", " gives "a, b, c", and an empty
	 * array gives "".
	 */
	public static String join(String separator, String[] items) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < items.length; i++) {
			if (i > 0)
				text.append(separator);
			text.append(items[i]);
		}
		return text.toString();
	}
}
