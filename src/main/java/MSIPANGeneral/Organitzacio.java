/*
 * Organisation entity that holds only its name. Areas, technicians and person memberships refer to
 * it.
 */
package MSIPANGeneral;

import MSIPANBasicObj.ObjecteSIPAN;

/**
 * Organització.
 */
public class Organitzacio extends ObjecteSIPAN
{
	private String nom;

	public String getNom()
	{
		return nom;
	}

	public void setNom(String nom)
	{
		this.nom = nom;
	}
}
