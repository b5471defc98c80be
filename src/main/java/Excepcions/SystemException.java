package Excepcions;

/**
 * Error de sistema (base de dades, transacció...) que embolcalla la causa original.
 */
public class SystemException extends Exception
{
	public SystemException(Throwable causa)
	{
		super(causa);
	}
}
