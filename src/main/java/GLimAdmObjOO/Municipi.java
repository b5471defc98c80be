/*
 * Entity for a municipi with its name and one comarca. getMunicipisDeComarca filters on
 * comarca.idString and sorts by nom.
 */
package GLimAdmObjOO;

import MSIPANBasicObj.ObjecteSIPAN;

/**
 * Municipi d'una comarca.
 */
public class Municipi extends ObjecteSIPAN
{
	private String nom;
	private Comarca comarca;

	public String getNom()
	{
		return nom;
	}

	public void setNom(String nom)
	{
		this.nom = nom;
	}

	public Comarca getComarca()
	{
		return comarca;
	}

	public void setComarca(Comarca comarca)
	{
		this.comarca = comarca;
	}
}
