package MSIPANBD;

import Excepcions.SystemException;

import MSIPANBasicObj.ObjecteSIPAN;

import MSIPANExceptions.ObjecteSIPANBloquejatException;

/**
 * Bloqueig d'objectes SIPAN per a l'usuari de la sessió.
 */
public interface ControladorBloqueigBD
{
	void bloquejar(ObjecteSIPAN objSIPAN) throws ObjecteSIPANBloquejatException, SystemException;
	void desBloquejar(ObjecteSIPAN objSIPAN) throws SystemException;
}
