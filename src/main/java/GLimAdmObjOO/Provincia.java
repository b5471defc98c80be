/*
 * Entity for a province that holds only its name. Province lists are sorted by nom.
 */
package GLimAdmObjOO;

import MSIPANBasicObj.ObjecteSIPAN;

/**
 * Província.
 */
public class Provincia extends ObjecteSIPAN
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
