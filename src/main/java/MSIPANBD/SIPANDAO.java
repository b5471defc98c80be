/*
 * Contract for reading and writing SIPAN entities. It covers transaction control, save and delete,
 * lock and audit records, administrative boundary lookups, generic table listings, and
 * organisation and person queries. In MSIPANDAOHibernate the transaction methods need
 * MSIPANDAO.initTransaction to have run first, and the generic DAO and direct HQL both use the one
 * session that instance holds.
 */
package MSIPANBD;

import Excepcions.SystemException;

import Filtres.Filtre;

import GLimAdmObjOO.Comarca;
import GLimAdmObjOO.Municipi;
import GLimAdmObjOO.Provincia;

import MSIPANBasicObj.ObjecteSIPAN;
import MSIPANBasicObj.PersonaFisica;
import MSIPANBasicObj.PersonaJuridica;

import MSIPANGeneral.AreaOrganitzacio;
import MSIPANGeneral.FiltreSIPAN;
import MSIPANGeneral.Organitzacio;
import MSIPANGeneral.Tecnic;
import MSIPANGeneral.Toponim;

import MSeguretatObj.Usuari;

import java.util.List;

/**
 * Accés a la base de dades de SIPAN.
 */
public interface SIPANDAO
{
	/**
	 * Valid only once a transaction has been begun. MSIPANDAOHibernate holds a single transaction
	 * per instance.
	 */
	void commitTransaction();
	void rollbackTransaction();

	/**
	 * Returns null when the object holds no lock. The match is on its id string only.
	 */
	BloquejadorObjectesBD getBloqueigBD(ObjecteSIPAN objSIPAN);
	/**
	 * Uses the argument only for its class and id string, and returns the stored instance, or null
	 * when there is none.
	 */
	ObjecteSIPAN load(ObjecteSIPAN objSIPAN);
	void save(ObjecteSIPAN objSIPAN) throws SystemException;
	/**
	 * In MSIPANDAOHibernate this behaves exactly like save.
	 */
	void saveSave(ObjecteSIPAN objSIPAN) throws SystemException;
	void delete(ObjecteSIPAN objSIPAN) throws SystemException;
	void deleteBloqueig(BloquejadorObjectesBD bloquejador) throws SystemException;
	/**
	 * Records operacio on the object as a new LogObjectesBD inside the caller's transaction.
	 */
	void log(ObjecteSIPAN objSIPAN, String tipusObjecte, String operacio) throws SystemException;
	/**
	 * Returns the newest entry first, or null when the object has none.
	 */
	LogObjectesBD getLog(ObjecteSIPAN objSIPAN) throws SystemException;
	LogObjectesBD getLog(String tipusObjecte, String idObjecte) throws SystemException;

	int sizeTaula(String nomTaula);
	List getMunicipis();
	List getComarques();
	List getProvincies();
	/**
	 * codiProvincia and codiComarca are the idString of the parent entity, and results are sorted
	 * by name.
	 */
	List<Comarca> getComarquesDeProvincia(String codiProvincia);
	List getMunicipisDeComarca(String codiComarca);
	Municipi getMunicipi(String id);
	Comarca getComarca(String id);
	Provincia getProvincia(String id);

	List getTotObjectesTaula(String nomObjecte);
	List getTotObjectesTaula(String nomObjecte, int numPrimerRegistre, int maxNombreRegistres);
	List getTotObjectesTaula(String nomObjecte, FiltreSIPAN filtre, int primerRegistre, int maxNombreRegistres);
	List getTotObjectesTaula(String nomObj, String ordenacio, String dir, int startIndex, int numResults);
	int getElementsTaulaCount(String nomObjecte);

	Usuari getUsuariPerNom(String nom);
	List<Tecnic> getTecnics();
	List<Tecnic> getTecnics(String idOrganitzacio);
	Tecnic getTecnic(String id);
	List<Tecnic> getTecnicsMultiplesOrgs(String cadenaOrgs);
	List getOrganitzacions();
	Organitzacio getOrganitzacio(String id);
	List<AreaOrganitzacio> getAreesOrganitzacions();
	List<AreaOrganitzacio> getAreesOrganitzacions(String idOrganitzacio);
	List<AreaOrganitzacio> getAreesOrganitzacions(int any);
	List<AreaOrganitzacio> getAreesOrganitzacions(String idOrganitzacio, int any);
	AreaOrganitzacio getAreaOrganitzacio(String id);

	List<PersonaFisica> getPersonesFisiques();
	List<PersonaJuridica> getPersonesJuridiques();
	List<PersonaFisica> getPersonesFisiques(Filtre filtre);
	List<PersonaJuridica> getPersonesJuridiques(Filtre filtre);
	int getPersonesFisiquesCount(Filtre filtre);
	int getPersonesJuridiquesCount(Filtre filtre);

	List<Toponim> getToponimsDeMunicipi(String codiMunicipi);
	String getSequenciaTesaure(String nomSequencia);
	List getTaulesConsultaLimAdm();
	int getResultatsConsultaLimAdmCount(Filtre filtreAPassar);
	List getResultatsConsultaLimAdm(Filtre filtreAPassar);
}
