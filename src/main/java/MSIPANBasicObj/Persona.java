/*
 * Common base for natural and legal persons, holding a name and surnames. PersonaFisica adds
 * nothing, and PersonaJuridica adds a CIF.
 */
package MSIPANBasicObj;

/**
 * Persona, física o jurídica.
 */
public class Persona extends ObjecteSIPAN
{
	private String nom;
	private String cognoms;

	public String getNom()
	{
		return nom;
	}

	public void setNom(String nom)
	{
		this.nom = nom;
	}

	public String getCognoms()
	{
		return cognoms;
	}

	public void setCognoms(String cognoms)
	{
		this.cognoms = cognoms;
	}
}
