/*
 * Application user entity holding a login name. SIPANDAO declares a lookup of users by that name.
 */
package MSeguretatObj;

import MSIPANBasicObj.ObjecteSIPAN;

/**
 * Usuari de l'aplicació.
 */
public class Usuari extends ObjecteSIPAN
{
	private String nomUsuari;

	public String getNomUsuari()
	{
		return nomUsuari;
	}

	public void setNomUsuari(String nomUsuari)
	{
		this.nomUsuari = nomUsuari;
	}
}
