package MSIPANBasicObj;

/**
 * Base de tots els objectes SIPAN: idString n'és l'identificador.
 */
public class ObjecteSIPAN
{
	private String idString;

	public ObjecteSIPAN()
	{
	}

	public ObjecteSIPAN(String idString)
	{
		this.idString = idString;
	}

	public String getIdString()
	{
		return idString;
	}

	public void setIdString(String idString)
	{
		this.idString = idString;
	}
}
