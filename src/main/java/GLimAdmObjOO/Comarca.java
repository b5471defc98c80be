/*
 * Mapped entity for a comarca: a name plus the set of provincies it belongs to.
 * getComarquesDeProvincia joins through this set to filter by province id.
 */
package GLimAdmObjOO;

import MSIPANBasicObj.ObjecteSIPAN;

import java.util.Set;

/**
 * Comarca i les províncies on és.
 */
public class Comarca extends ObjecteSIPAN
{
	private String nom;
	private Set<Provincia> provincies;

	public String getNom()
	{
		return nom;
	}

	public void setNom(String nom)
	{
		this.nom = nom;
	}

	public Set<Provincia> getProvincies()
	{
		return provincies;
	}

	public void setProvincies(Set<Provincia> provincies)
	{
		this.provincies = provincies;
	}
}
