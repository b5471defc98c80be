package MSIPANExceptions;

/**
 * L'objecte SIPAN ja està bloquejat per un altre usuari; el missatge és l'id d'aquest usuari.
 */
public class ObjecteSIPANBloquejatException extends Exception
{
	public ObjecteSIPANBloquejatException(String idUsuari)
	{
		super(idUsuari);
	}
}
