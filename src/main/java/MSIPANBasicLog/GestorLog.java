package MSIPANBasicLog;

import java.util.logging.Logger;

/**
 * Punt únic d'accés al logger de l'aplicació.
 */
public class GestorLog
{
	private static final GestorLog instance = new GestorLog();
	private final Logger logger = Logger.getLogger("SIPAN");

	public static GestorLog getInstance()
	{
		return instance;
	}

	public Logger getLogger()
	{
		return logger;
	}
}
