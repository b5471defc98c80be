/*
 * Legal person: a Persona with an extra CIF field.
 */
package MSIPANBasicObj;

/**
 * Persona jurídica.
 */
public class PersonaJuridica extends Persona
{
	private String CIF;

	public String getCIF()
	{
		return CIF;
	}

	public void setCIF(String CIF)
	{
		this.CIF = CIF;
	}
}
