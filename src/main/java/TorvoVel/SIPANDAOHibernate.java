/*
 * Implements the SIPAN data-access interface on top of Hibernate. Most methods build HQL strings
 * with named parameters and hand them to a shared session-in-view helper held in DAO; a few run
 * Criteria queries or native SQL on that helper's session. The helper is created by the
 * constructor but only becomes usable once setSessionFactory passes it the factory, which is also
 * kept for the bulk delete of lock records. Single lookups return the first match or null. The
 * filtered person searches build a WHERE clause piece by piece from the filter's parameter map,
 * and each count variant repeats its list variant's construction, so a count matches the list
 * built from the same filter.
 */
package TorvoVel;

import Excepcions.SystemException;

import Filtres.Filtre;

import GLimAdmObjOO.Comarca;
import GLimAdmObjOO.Municipi;
import GLimAdmObjOO.Provincia;

import GUtilDAOHibernate.TipicDAOHibernateSessionInView;

import MSIPANBD.BloquejadorObjectesBD;
import MSIPANBD.LogObjectesBD;
import MSIPANBD.SIPANDAO;

import MSIPANBasicLog.GestorLog;

import MSIPANBasicObj.ObjecteSIPAN;
import MSIPANBasicObj.PersonaFisica;
import MSIPANBasicObj.PersonaJuridica;
import MSIPANBasicObj.TaulaConsultaLimitsAdministratius;

import MSIPANGeneral.AreaOrganitzacio;
import MSIPANGeneral.FiltreSIPAN;
import MSIPANGeneral.Organitzacio;
import MSIPANGeneral.SessioSIPAN;
import MSIPANGeneral.Tecnic;
import MSIPANGeneral.Toponim;

import MSeguretatObj.Usuari;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class SIPANDAOHibernate implements SIPANDAO
{
	/**
	 * Helper that owns the session and runs HQL, native SQL, loads, saves and deletes; almost
	 * every method here goes through it.
	 */
	private TipicDAOHibernateSessionInView DAO;
	/**
	 * Kept alongside the helper's copy because deleteBloqueig opens its bulk delete on this
	 * factory's current session directly.
	 */
	protected SessionFactory sessionFactory;
        
	//Constructor
	public SIPANDAOHibernate()
	{
		// The helper exists from construction but has no factory until setSessionFactory is
		// called, so queries made before that point have no session to run on.
		setTipicDAOHibernate(new TipicDAOHibernateSessionInView());
	}		

	
	
	public void setSessionFactory(SessionFactory sessionFactory) 
	{
        this.sessionFactory = sessionFactory;
        
        // The factory is forwarded to whichever helper is set now; a helper swapped in later
        // through setTipicDAOHibernate does not receive it from here.
        DAO.setSessionFactory(sessionFactory);        
	}

        public BloquejadorObjectesBD getBloqueigBD(ObjecteSIPAN objSIPAN) 
        {
            // Finds the lock record by the locked object's id string; only the first row is
            // returned, so if several lock rows share one id, the others are ignored.
            String consulta="SELECT element FROM BloquejadorObjectesBD AS element WHERE element.idObjecteBloquejat=:idObjecteSIPAN ";
            HashMap parametres = new HashMap();
            parametres.put("idObjecteSIPAN", objSIPAN.getIdString());
            List<BloquejadorObjectesBD> llista = DAO.getElementsFromQuery(consulta, parametres);
            if (llista.size()==0)
                return null;
            else
                return llista.get(0);
        }
        
	public ObjecteSIPAN load(ObjecteSIPAN objSIPAN)
        {
            // Loads by the argument's runtime class, so a subclass instance loads as that
            // subclass, keyed by its id string.
            return (ObjecteSIPAN) DAO.load(objSIPAN.getClass(),objSIPAN.getIdString());
        }
	
	public void save(ObjecteSIPAN objSIPAN) throws SystemException
	{
		try
		{
			// Goes through the helper's saveOrUpdate, unlike saveSave below, which calls the
			// helper's save; any failure is printed, logged with the object's id and rethrown
			// wrapped in SystemException.
			DAO.saveOrUpdate(objSIPAN);
		}
		catch(Exception ex)
		{
                        ex.printStackTrace();
			GestorLog.getInstance().getLogger().log(Level.SEVERE, "Error desant a la BD l'objecte SIPAN amb id "+objSIPAN.getIdString(),ex);
			throw new SystemException (ex);
		}
	}	
	
        public void saveSave(ObjecteSIPAN objSIPAN) throws SystemException
	{
		try
		{
			DAO.save(objSIPAN);
		}
		catch(Exception ex)
		{
                        ex.printStackTrace();
			GestorLog.getInstance().getLogger().log(Level.SEVERE, "Error desant a la BD l'objecte SIPAN amb id "+objSIPAN.getIdString(),ex);
			throw new SystemException (ex);
		}
	}
	
	public void delete(ObjecteSIPAN objSIPAN) throws SystemException
	{
		try
		{
			// Failures are logged and wrapped like in save, but without printing the stack trace.
			DAO.delete(objSIPAN);
		}
		catch(Exception ex)
		{
			GestorLog.getInstance().getLogger().log(Level.SEVERE, "Error eliminant de la BD l'objecte SIPAN amb id "+objSIPAN.getIdString(),ex);
			throw new SystemException (ex);
		}
	}

        public void deleteBloqueig(BloquejadorObjectesBD bloquejador) throws SystemException
	{
		try
		{
			// A bulk HQL delete by id string, run on the factory's current session rather than
			// through the helper's delete, so it acts on the table without needing the lock object
			// to be attached. Any failure, including a factory that was never set, is caught below
			// and rethrown as SystemException.
			String hql = "delete from BloquejadorObjectesBD where idString = :id";
			Query query = sessionFactory.getCurrentSession().createQuery(hql);
			query.setString("id", bloquejador.getIdString());		
			query.executeUpdate();                        
		}
		catch(Exception ex)
		{
			GestorLog.getInstance().getLogger().log(Level.SEVERE, "Error eliminant de la BD l'objecte SIPAN amb id "+bloquejador.getIdString(),ex);
			throw new SystemException (ex);
		}
	}
        
        public void log(ObjecteSIPAN objSIPAN,String tipusObjecte,String operacio) throws SystemException
	{
		// Builds one audit row from the session singleton's module name and user id plus the given
		// type, object id and operation, then stores it through save, so a storage error surfaces
		// as SystemException.
		LogObjectesBD log= new LogObjectesBD();
                log.setIdModul(SessioSIPAN.getInstance().getNomModul());
                log.setIdUsuari(SessioSIPAN.getInstance().getIdUsuari());
                log.setTipusObjecte(tipusObjecte);
                log.setIdObjecte(objSIPAN.getIdString());
                log.setOperacio(operacio);
                String IP = "";
                try         
		{
			// The address is that of the machine running this code; if the lookup fails, the error
			// is logged and the row is still saved with an empty IP.
			InetAddress ipIA = InetAddress.getLocalHost();
			IP=ipIA.getHostAddress();
		}
		catch (UnknownHostException ex)
		{
			GestorLog.getInstance().getLogger().log(Level.SEVERE, "Impossible obtenir la IP de la màquina",ex);
		}
                log.setIP(IP);
                // The timestamp is left null here; this method does not fill it.
                log.setTimestamp(null);
                save(log);
	}
        
        public LogObjectesBD getLog(ObjecteSIPAN objSIPAN) throws SystemException
	    {
                // Ordering by timestamp descending and taking element 0 gives the newest log row
                // for the object, or null when it has none.
                String consulta="SELECT element FROM LogObjectesBD AS element WHERE element.idObjecte=:idObjecteSIPAN ORDER BY element.timestamp DESC";
                HashMap parametres = new HashMap();
                parametres.put("idObjecteSIPAN", objSIPAN.getIdString());
                List<LogObjectesBD> llista = DAO.getElementsFromQuery(consulta, parametres);
                if (llista.size()==0)
                    return null;
                else
                    return llista.get(0);
            }
        
        public LogObjectesBD getLog(String tipusObjecte,String idObjecte) throws SystemException
	    {
                // Same as the overload above, but also restricted to the object type, so equal ids
                // under different types do not mix.
                String consulta="SELECT element FROM LogObjectesBD AS element WHERE element.idObjecte=:idObjecteSIPAN AND element.tipusObjecte=:tipusObjecte ORDER BY element.timestamp DESC";
                HashMap parametres = new HashMap();
                parametres.put("tipusObjecte", tipusObjecte);
                parametres.put("idObjecteSIPAN", idObjecte);
                List<LogObjectesBD> llista = DAO.getElementsFromQuery(consulta, parametres);
                if (llista.size()==0)
                    return null;
                else
                    return llista.get(0);
            }

	public TipicDAOHibernateSessionInView getTipicDAOHibernate() 
	{
		return DAO;
	}

	public void setTipicDAOHibernate(TipicDAOHibernateSessionInView DAO) 
	{
		this.DAO = DAO;
	}
	
	public void rollbackTransaction()
	{
		// Acts on whatever transaction the helper's current session holds; the caller must have
		// one open, as this method does not begin one.
		DAO.getSession().getTransaction().rollback();
	}
	
	public void commitTransaction()
	{
		// Same precondition as rollbackTransaction: the helper's session must already have a
		// transaction in progress.
		DAO.getSession().getTransaction().commit();
	}
	
	public Session getSession()
	{
		return DAO.getSession();
	}

	
	/**
	 * Checks a name before it is spliced into query text where a bound parameter cannot be used
	 * (entity, column or sequence names). Letters, digits, underscore, dollar, hash and dot pass;
	 * null, empty or anything else, such as a space or quote, throws IllegalArgumentException. For
	 * example, "PersonaFisica" passes, but "a b" is rejected.
	 */
	private static String comprovaIdentificador(String nom)
	{
		if (nom == null || nom.length() == 0)
		{
			throw new IllegalArgumentException("Identificador buit");
		}
		for (char c : nom.toCharArray())
		{
			if (!Character.isLetterOrDigit(c) && c != '_' && c != '$' && c != '#' && c != '.')
			{
				throw new IllegalArgumentException("Identificador no vàlid: " + nom);
			}
		}
		return nom;
	}

	//retorna el número de registres a la taula
	public int sizeTaula (String nomTaula)
	{
		HashMap parametres = new HashMap();
		// The name is an HQL entity name here; the count comes back as a Long in the first row and
		// is narrowed to int.
		String consulta="SELECT count(element) FROM "+comprovaIdentificador(nomTaula)+" AS element ";
		return ((Long)getTipicDAOHibernate().getElementsFromQuery(consulta, parametres).get(0)).intValue();
	}
    
                	public Municipi getMunicipi(String id)
	{
		HashMap parametres = new HashMap();
		parametres.put("Id", id);
		String consulta = "SELECT element FROM Municipi AS element WHERE element.idString = :Id ";
		List elements = getTipicDAOHibernate().getElementsFromQuery(consulta, parametres);

		// Returns the first match on idString, or null when the helper returns null or an empty
		// list; the lookups below follow the same pattern.
		if (elements!=null && elements.size()>0)
			return (Municipi) elements.get(0);
		else
			return null;
	}
        
        public Comarca getComarca(String id)
	{
		HashMap parametres = new HashMap();
		parametres.put("Id", id);
		String consulta = "SELECT element FROM Comarca AS element WHERE element.idString = :Id ";
		List elements = getTipicDAOHibernate().getElementsFromQuery(consulta, parametres);

		if (elements!=null && elements.size()>0)
			return (Comarca) elements.get(0);
		else
			return null;
	}
        
        public Provincia getProvincia(String id)
	{
		HashMap parametres = new HashMap();
		parametres.put("Id", id);
		String consulta = "SELECT element FROM Provincia AS element WHERE element.idString = :Id ";
		List elements = getTipicDAOHibernate().getElementsFromQuery(consulta, parametres);

		if (elements!=null && elements.size()>0)
			return (Provincia) elements.get(0);
		else
			return null;
	}
        
        public List getMunicipis()
	{
		HashMap parametres = new HashMap();
		String consulta = "SELECT element FROM Municipi AS element ORDER BY element.nom";
		return getTipicDAOHibernate().getElementsFromQuery(consulta, parametres);
	}
	
	public List getComarques()
	{
		HashMap parametres = new HashMap();
		String consulta = "SELECT element FROM Comarca AS element ORDER BY element.nom";
		return getTipicDAOHibernate().getElementsFromQuery(consulta, parametres);
	}
	
	public List getProvincies()
	{
		HashMap parametres = new HashMap();
		String consulta = "SELECT element FROM Provincia AS element ORDER BY element.nom";
		return getTipicDAOHibernate().getElementsFromQuery(consulta, parametres);
	}
        
                public List<Comarca> getComarquesDeProvincia(String codiProvincia)
	{
		HashMap parametres = new HashMap();
		parametres.put("codiProvincia", codiProvincia);
		// The condition on the joined province keeps only the comarques linked to that province
		// code, despite the left join.
		String consulta = "SELECT element FROM Comarca AS element LEFT JOIN element.provincies AS prov WHERE prov.idString=:codiProvincia";
		return getTipicDAOHibernate().getElementsFromQuery(consulta, parametres);
	}
        
        public List getMunicipisDeComarca(String codiComarca)
	{
		HashMap parametres = new HashMap();
		parametres.put("codiComarca", codiComarca);
		// The path element.comarca.idString makes Hibernate join to the comarca implicitly.
		String consulta = "SELECT element FROM Municipi AS element WHERE element.comarca.idString=:codiComarca";
                return getTipicDAOHibernate().getElementsFromQuery(consulta, parametres);
	}
        
        public List getTotObjectesTaula(String nomObjecte)
	{
		return DAO.getTotObjectesTaula(nomObjecte);
	}
	public List getTotObjectesTaula(String nomObjecte,int numPrimerRegistre,int maxNombreRegistres)
	{		
		return DAO.getTotObjectesTaula(nomObjecte,numPrimerRegistre,maxNombreRegistres);
	}
        public List getTotObjectesTaula(String nomObjecte,FiltreSIPAN filtre,int primerRegistre,int maxNombreRegistres)
        {
            return DAO.getTotObjectesTaula(nomObjecte, filtre, primerRegistre, maxNombreRegistres);
        }
	public int getElementsTaulaCount (String nomObjecte)
	{
		return DAO.getElementsTaulaCount(nomObjecte);
	}
        public List getTotObjectesTaula (String nomObj,String ordenacio,String dir, int startIndex,int numResults)
	{
		return DAO.getTotObjectesTaula(nomObj, ordenacio, dir, startIndex, numResults);
	}
        
	public Usuari getUsuariPerNom(String nom)
        {
            HashMap parametres = new HashMap();
            parametres.put("Nom", nom);
            String consulta = "SELECT element FROM Usuari AS element WHERE element.nomUsuari = :Nom ";
            List elements = getTipicDAOHibernate().getElementsFromQuery(consulta, parametres);

            if (elements!=null && elements.size()>0)
                    return (Usuari) elements.get(0);
            else
                    return null;
	}
        
        public List<Tecnic> getTecnics()
        {
            HashMap parametres = new HashMap();
            // Only technicians whose active flag is the string 'S' are listed, sorted by user
            // name.
            String consulta = "SELECT element FROM Tecnic AS element WHERE element.actiuString='S' ORDER BY element.nomUsuari ";
            return getTipicDAOHibernate().getElementsFromQuery(consulta, parametres);
        }
            
            public List<Tecnic> getTecnics(String idOrganitzacio)
            {
                // A null or empty organisation id returns a new empty list without touching the
                // database.
                if (idOrganitzacio==null || "".equals(idOrganitzacio))
                {
		return new ArrayList<Tecnic>();
                }
                else
                {
                        Criteria criteria = getSession().createCriteria(Tecnic.class);
                        criteria.add(Restrictions.eq("actiuString", "S"));
                        // createCriteria on the association is an inner join in Hibernate, so only
                        // technicians tied to the given organisation come back.
                        Criteria criteriaOrg = criteria.createCriteria("organitzacio");
                        criteriaOrg.add(Restrictions.eq("idString", idOrganitzacio));
                        // Asks for distinct root entities, so a technician matched through several
                        // joined rows is not returned more than once.
                        criteriaOrg.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
                        criteria.addOrder(Order.asc("nomUsuari"));
                        return criteria.list();
                }
            }
        
        public Tecnic getTecnic(String id)
	{
		HashMap parametres = new HashMap();
		parametres.put("id", id);
		String consulta = "SELECT element FROM Tecnic AS element WHERE element.idString = :id ";
		List elements = getTipicDAOHibernate().getElementsFromQuery(consulta, parametres);

		if (elements!=null && elements.size()>0)
			return (Tecnic) elements.get(0);
		else
			return null;
	}
        
        //Organitzacions
	public List getOrganitzacions()
	{
		HashMap parametres = new HashMap();
                // The organisations listed are exactly the fixed ids written in this query,
                // ordered by name; adding or removing one means editing this string.
                String consulta = "SELECT element FROM Organitzacio AS element WHERE element.idString IN('APIME','PEINMON','PNACAEM','PNATAAE'," +
                        "'PNATAPI','PNATCCR','PNATCMO','PNATDEB','PNATMMO','PNATPOR','PNATSMO','PNATZVG','PNINALB','PNINPED','PNINPOB','SPARC','SPLEN'," +
                        "'AMNGIR','PNATMBT','CREAF') ORDER BY element.nom";
		return getTipicDAOHibernate().getElementsFromQuery(consulta, parametres);
	}
	
	public Organitzacio getOrganitzacio(String id)
	{
		HashMap parametres = new HashMap();
		parametres.put("id", id);
		// Matches on the property id, while the other lookups in this class match on idString.
		String consulta = "SELECT element FROM Organitzacio AS element WHERE element.id = :id ";
		List elements = getTipicDAOHibernate().getElementsFromQuery(consulta, parametres);
		
		if (elements!=null && elements.size()>0)
			return (Organitzacio) elements.get(0);
		else
			return null;
	}
	
	//Areees organitzacions
	public List <AreaOrganitzacio> getAreesOrganitzacions()
	{
		HashMap parametres = new HashMap();
		String consulta = "SELECT element FROM AreaOrganitzacio AS element ORDER BY element.nomArea ";
		return getTipicDAOHibernate().getElementsFromQuery(consulta, parametres);
	}
	
	public List <AreaOrganitzacio> getAreesOrganitzacions(String idOrganitzacio)
	{
            HashMap parametres = new HashMap();
            String where = "";
            // The values null, empty and "-1" all mean no organisation filter, giving every area
            // ordered by name.
            if(idOrganitzacio!=null && !"".equals(idOrganitzacio) && !"-1".equals(idOrganitzacio)){
                parametres.put("idOrganitzacio", idOrganitzacio);
                where+="WHERE element.organitzacio.idString=:idOrganitzacio ";                                 
            }
            String consulta = "SELECT element FROM AreaOrganitzacio AS element " + where + "ORDER BY element.nomArea ";

            return getTipicDAOHibernate().getElementsFromQuery(consulta, parametres);
	}

	//Areees organitzacions
	public List <AreaOrganitzacio> getAreesOrganitzacions(int any)
	{
		HashMap parametres = new HashMap();
		String where = "";
		// The values 0 and -1 both mean all periods; any other year is written straight into the
		// query text as a number.
		if(any != 0 && any != -1){
			where+="WHERE element.idPeriode="+any+" ";
		}
		String consulta = "SELECT element FROM AreaOrganitzacio AS element " + where + "ORDER BY element.nomArea ";
		return getTipicDAOHibernate().getElementsFromQuery(consulta, parametres);
	}

	public List <AreaOrganitzacio> getAreesOrganitzacions(String idOrganitzacio, int any)
	{
		HashMap parametres = new HashMap();
		String where = "";
		boolean anyAdded=false;
		// Builds up to two conditions, with -1 meaning no filter for either one. For example,
		// ("X", 2020) gives WHERE organisation AND period; (null, 2020) gives WHERE period only;
		// ("X", -1) gives the organisation only. Unlike the int-only overload, a period of 0 here
		// is still applied as a filter.
		if(idOrganitzacio!=null && !"".equals(idOrganitzacio) && !"-1".equals(idOrganitzacio)){
			parametres.put("idOrganitzacio", idOrganitzacio);
			where+="WHERE element.organitzacio.idString=:idOrganitzacio ";
			if(any != -1){
				parametres.put("periode", any);
				where+="AND element.idPeriode=:periode ";
				// Marks that the period is already in the WHERE, so the block below does not add a
				// second WHERE.
				anyAdded=true;
			}
		}
		if (!anyAdded && any != -1) {
			parametres.put("periode", any);
			where+="WHERE element.idPeriode=:periode ";
		}
		String consulta = "SELECT element FROM AreaOrganitzacio AS element " + where + "ORDER BY element.nomArea ";
		return getTipicDAOHibernate().getElementsFromQuery(consulta, parametres);
	}
	
	public AreaOrganitzacio getAreaOrganitzacio(String id)
	{
		HashMap parametres = new HashMap();
		parametres.put("id", id);
		String consulta = "SELECT element FROM AreaOrganitzacio AS element WHERE element.idString = :id ";
		List elements = getTipicDAOHibernate().getElementsFromQuery(consulta, parametres);

		if (elements!=null && elements.size()>0)
			return (AreaOrganitzacio) elements.get(0);
		else
			return null;
	}

	// Persones Físiques
	public List<PersonaFisica> getPersonesFisiques()
	{
		HashMap parametres = new HashMap();

		String consulta = "SELECT element FROM PersonaFisica AS element ORDER BY element.cognoms ASC, element.nom ASC ";
		return getTipicDAOHibernate().getElementsFromQuery(consulta, parametres);
	}

    // Persones Jurídiques
    public List<PersonaJuridica> getPersonesJuridiques()
	{
		HashMap parametres = new HashMap();

		String consulta = "SELECT element FROM PersonaJuridica AS element ORDER BY element.nom ASC ";
		return getTipicDAOHibernate().getElementsFromQuery(consulta, parametres);
	}

	/**
	 * Counts the filter entries whose value is non-null and does not print as an empty string. For
	 * example, {partNom:"ana", nomSencer:"", IdOrg:null} gives 1. The filtered queries use this
	 * count to decide where to put WHERE and AND.
	 */
	private int getParametresNoNuls(HashMap<String, Object> parametres)
	{
		int countParametresNoNuls=0;
		Iterator <String> claus = parametres.keySet().iterator();
		while (claus.hasNext())
		{
			String clau = claus.next();
			if (parametres.get(clau)!=null && !"".equalsIgnoreCase(parametres.get(clau).toString()))
			{
				countParametresNoNuls++;
			}
		}
		return countParametresNoNuls;
	}
	
	//Persones Físiques
	public int getPersonesFisiquesCount(Filtre filtre)
	{
		HashMap parametres = new HashMap();
		String where = "";
		// Each handled clause below decrements the count and appends AND only while entries
		// remain. For example, partNom="ana" and IdOrg="X" give a count of 2 and build "WHERE
		// (name LIKE) AND element.idString IN (...)". Entries in the map that no clause consumes
		// keep the count above zero, which leaves a trailing AND that is cut off before the query
		// is built.
		int countParametres = getParametresNoNuls(filtre.getParametres());

		if (countParametres>0)
		{
			where+="WHERE ";
		}

		if (filtre.getParametres().get("partNom")!=null &&
				!"".equals(filtre.getParametres().get("partNom")))
		{
			where+="(lower(element.nom) LIKE :partNom OR lower(element.cognoms) LIKE :partNom) ";
			// The search text is lower-cased and wrapped in % on both sides, so it matches
			// anywhere in the lower-cased first name or surnames.
			parametres.put("partNom", "%" + ( ((String)filtre.getParametres().get("partNom")).toLowerCase() ) +"%");
			countParametres--;
			if (countParametres>0)
			{
				where+="AND ";
			}
		}
		
		if (filtre.getParametres().get("nomSencer")!=null &&
				!"".equals(filtre.getParametres().get("nomSencer")))
		{
			// Splits "surnames,name" at the last comma. For example, "Puig Roca,Anna" gives the
			// surname "Puig Roca" and the name "Anna". Without a comma, the surname stays "-1" and
			// the whole value is tried as a name. No % is added, so these LIKEs match the whole
			// lower-cased value unless the text itself holds wildcards.
			String valor = (String)(filtre.getParametres().get("nomSencer"));
			String cognom = "-1";
			String nom = valor;
			if (valor.contains(","))
			{
				cognom = valor.substring(0,valor.lastIndexOf(","));
				nom = valor.substring(valor.lastIndexOf(",")+1,valor.length());
			}
			where+="(lower(element.nom) LIKE :nom OR lower(element.nom) LIKE :valor OR lower(element.cognoms) LIKE :cognom) ";
			parametres.put("nom", nom.toLowerCase());
			parametres.put("valor", valor.toLowerCase());
			parametres.put("cognom", cognom.toLowerCase());
			countParametres--;
			if (countParametres>0)
			{
				where+="AND ";
			}
		}
		if (filtre.getParametres().get("IdOrg")!=null &&
				!"".equals(filtre.getParametres().get("IdOrg")))
		{
			parametres.put("IdOrg", filtre.getParametres().get("IdOrg"));
			where+="element.idString IN (SELECT ppo.persona.idString FROM PersonaPerOrganitzacio AS ppo WHERE ppo.organitzacio.idString=:IdOrg) ";
			countParametres--;
			if (countParametres>0)
			{
				where+="AND ";
			}
		}

		// Organisation ids are quoted and comma-joined into the IN list, so ["A","B"] becomes
		// 'A','B'. A person passes if they are linked to any of these organisations through
		// PersonaPerOrganitzacio.
		List<String> organitzacionsPermis_v = (List<String>) filtre.getParametres().get("idorganitzacionsambpermis_v");
		if (organitzacionsPermis_v!=null && organitzacionsPermis_v.size()>0)
		{
			String idsOrgs = "";
			for (int i=0;i<organitzacionsPermis_v.size();i++)
			{
				idsOrgs+="\'"+organitzacionsPermis_v.get(i)+"\'";
				if (i+1<organitzacionsPermis_v.size())
				{
					idsOrgs+=",";
				}
			}
			where+="element.idString IN (SELECT ppo.persona.idString FROM PersonaPerOrganitzacio AS ppo " +
					"WHERE ppo.organitzacio.idString IN ("+idsOrgs+")) ";
			countParametres--;
			if (countParametres>0)
			{
				where+="AND ";
			}
		}
		
		// Same subquery, built from Organitzacio objects through their id strings. When both lists
		// are present, both conditions apply, so a person must belong to an organisation in each
		// list.
		List<Organitzacio> organitzacions= (List<Organitzacio>) filtre.getParametres().get("organitzacions");
		if (organitzacions!=null && organitzacions.size()>0)
		{
			String idsOrgs = "";
			for (int i=0;i<organitzacions.size();i++)
			{
				idsOrgs+="\'"+organitzacions.get(i).getIdString()+"\'";
				if (i+1<organitzacions.size())
				{
					idsOrgs+=",";
				}
			}
			where+="element.idString IN (SELECT ppo.persona.idString FROM PersonaPerOrganitzacio AS ppo " +
					"WHERE ppo.organitzacio.idString IN ("+idsOrgs+")) ";
			countParametres--;
			if (countParametres>0)
			{
				where+="AND ";
			}
		}
		
		// Removes the dangling AND left when the last non-empty entry was not one of the handled
		// keys.
		if (where.endsWith("AND "))
		{
			where=where.substring(0,where.lastIndexOf("AND "));
		}
		String consulta = "SELECT COUNT(element) FROM PersonaFisica element "+ where;

		// A count query returns a single Long row, which is narrowed to int.
		return ((Long)getTipicDAOHibernate().getElementsFromQuery(consulta, parametres).get(0)).intValue();
	}

	//Persones Físiques
	public List<PersonaFisica> getPersonesFisiques(Filtre filtre)
	{
		HashMap parametres = new HashMap();
		String where = "";
		// Builds the same WHERE clause as getPersonesFisiquesCount, so the count and the pages of
		// this list agree for one filter.
		int countParametres = getParametresNoNuls(filtre.getParametres());

		if (countParametres>0)
		{
			where+="WHERE ";
		}

		if (filtre.getParametres().get("partNom")!=null &&
				!"".equals(filtre.getParametres().get("partNom")))
		{
			where+="(lower(element.nom) LIKE :partNom OR lower(element.cognoms) LIKE :partNom )";
			parametres.put("partNom", "%" + ( ((String)filtre.getParametres().get("partNom")).toLowerCase() ) +"%");
			countParametres--;
			if (countParametres>0)
			{
				where+="AND ";
			}
		}
		
		if (filtre.getParametres().get("nomSencer")!=null &&
				!"".equals(filtre.getParametres().get("nomSencer")))
		{
			String valor = (String)(filtre.getParametres().get("nomSencer"));
			String cognom ="-1";
			String nom = valor;
			if (valor.contains(","))
			{
				cognom = valor.substring(0,valor.lastIndexOf(","));
				nom = valor.substring(valor.lastIndexOf(",")+1,valor.length());
			}
			where+="(lower(element.nom) LIKE :nom OR lower(element.nom) LIKE :valor OR lower(element.cognoms) LIKE :cognom) ";
			parametres.put("nom", nom.toLowerCase());
			parametres.put("valor", valor.toLowerCase());
			parametres.put("cognom", cognom.toLowerCase());
			countParametres--;
			if (countParametres>0)
			{
				where+="AND ";
			}
		}
		
		if (filtre.getParametres().get("IdOrg")!=null &&
				!"".equals(filtre.getParametres().get("IdOrg")))
		{
			parametres.put("IdOrg", filtre.getParametres().get("IdOrg"));
			where+="element.idString IN (SELECT ppo.persona.idString FROM PersonaPerOrganitzacio AS ppo WHERE ppo.organitzacio.idString=:IdOrg) ";
			countParametres--;
			if (countParametres>0)
			{
				where+="AND ";
			}
		}

		List<String> organitzacionsPermis_v = (List<String>) filtre.getParametres().get("idorganitzacionsambpermis_v");
		if (organitzacionsPermis_v!=null && organitzacionsPermis_v.size()>0)
			{
				String idsOrgs = "";
				for (int i=0;i<organitzacionsPermis_v.size();i++)
				{
					idsOrgs+="\'"+organitzacionsPermis_v.get(i)+"\'";
					if (i+1<organitzacionsPermis_v.size())
					{
						idsOrgs+=",";
					}
				}
				where+="element.idString IN (SELECT ppo.persona.idString FROM PersonaPerOrganitzacio AS ppo " +
						"WHERE ppo.organitzacio.idString IN ("+idsOrgs+")) ";
				countParametres--;
				if (countParametres>0)
				{
					where+="AND ";
				}
			}
		
		List<Organitzacio> organitzacions= (List<Organitzacio>) filtre.getParametres().get("organitzacions");
		if (organitzacions!=null && organitzacions.size()>0)
		{
			String idsOrgs = "";
			for (int i=0;i<organitzacions.size();i++)
			{
				idsOrgs+="\'"+organitzacions.get(i).getIdString()+"\'";
				if (i+1<organitzacions.size())
				{
					idsOrgs+=",";
				}
			}
			where+="element.idString IN (SELECT ppo.persona.idString FROM PersonaPerOrganitzacio AS ppo " +
					"WHERE ppo.organitzacio.idString IN ("+idsOrgs+")) ";
			countParametres--;
			if (countParametres>0)
			{
				where+="AND ";
			}
		}


		if (where.endsWith("AND "))
		{
			where=where.substring(0,where.lastIndexOf("AND "));
		}
		String consulta = "SELECT element FROM PersonaFisica element "+ where;

		// The sort key "cognom1" maps to the surnames property; any other key is used as a
		// property name after the identifier check. The direction is desc only when the filter
		// says "desc" in any case, otherwise asc.
		if (filtre.getOrdenacio()!=null && !"".equalsIgnoreCase(filtre.getOrdenacio()))
		{
			String direccio = "asc";
			if (filtre.getDireccio()!=null)
			{
				if ("desc".equals(filtre.getDireccio().toLowerCase()))
				{
					direccio = "desc";
				}
			}
			if (filtre.getOrdenacio().equalsIgnoreCase("cognom1"))
			{
				consulta+="ORDER BY element.cognoms "+direccio;
			}
			else
			{
				consulta+="ORDER BY element."+comprovaIdentificador(filtre.getOrdenacio())+" "+direccio;
			}
		}
		// Paging comes from the filter's first record and result count, passed on to the helper.
		return getTipicDAOHibernate().getElementsFromQuery(consulta, parametres, filtre.getPrimerRegistre(),
				filtre.getNumeroResultats());
	}

	//Persones Jurídiques
	public List<PersonaJuridica> getPersonesJuridiques(Filtre filtre)
	{
		HashMap parametres = new HashMap();
		String where = "";
		// Legal persons have only a name, so partNom and nomSencer both test element.nom; partNom
		// is wrapped in %, while nomSencer is only lower-cased.
		int countParametres = getParametresNoNuls(filtre.getParametres());

		if (countParametres>0)
		{
			where+="WHERE ";
		}

		if (filtre.getParametres().get("partNom")!=null &&
				!"".equals(filtre.getParametres().get("partNom")))
		{
			where+="lower(element.nom) LIKE :partNom ";
			parametres.put("partNom", "%" + ( ((String)filtre.getParametres().get("partNom")).toLowerCase() ) +"%");
			countParametres--;
			if (countParametres>0)
			{
				where+="AND ";
			}
		}
		
		if (filtre.getParametres().get("nomSencer")!=null &&
				!"".equals(filtre.getParametres().get("nomSencer")))
		{
			where+="lower(element.nom) LIKE :nomSencer ";
			parametres.put("nomSencer", ( ((String)filtre.getParametres().get("nomSencer")).toLowerCase() ));
			countParametres--;
			if (countParametres>0)
			{
				where+="AND ";
			}
		}
		
		if (filtre.getParametres().get("IdOrg")!=null &&
				!"".equals(filtre.getParametres().get("IdOrg")))
		{
			parametres.put("IdOrg", filtre.getParametres().get("IdOrg"));
			where+="element.idString IN (SELECT ppo.persona.idString FROM PersonaPerOrganitzacio AS ppo WHERE ppo.organitzacio.idString=:IdOrg) ";
			countParametres--;
			if (countParametres>0)
			{
				where+="AND ";
			}
		}

		List<String> organitzacionsPermis_v = (List<String>) filtre.getParametres().get("idorganitzacionsambpermis_v");
		if (organitzacionsPermis_v!=null && organitzacionsPermis_v.size()>0)
			{
				String idsOrgs = "";
				for (int i=0;i<organitzacionsPermis_v.size();i++)
				{
					idsOrgs+="\'"+organitzacionsPermis_v.get(i)+"\'";
					if (i+1<organitzacionsPermis_v.size())
					{
						idsOrgs+=",";
					}
				}
				where+="element.idString IN (SELECT ppo.persona.idString FROM PersonaPerOrganitzacio AS ppo " +
						"WHERE ppo.organitzacio.idString IN ("+idsOrgs+")) ";
				countParametres--;
				if (countParametres>0)
				{
					where+="AND ";
				}
			}
		
		List<Organitzacio> organitzacions= (List<Organitzacio>) filtre.getParametres().get("organitzacions");
		if (organitzacions!=null && organitzacions.size()>0)
		{
			String idsOrgs = "";
			for (int i=0;i<organitzacions.size();i++)
			{
				idsOrgs+="\'"+organitzacions.get(i).getIdString()+"\'";
				if (i+1<organitzacions.size())
				{
					idsOrgs+=",";
				}
			}
			where+="element.idString IN (SELECT ppo.persona.idString FROM PersonaPerOrganitzacio AS ppo " +
					"WHERE ppo.organitzacio.idString IN ("+idsOrgs+")) ";
			countParametres--;
			if (countParametres>0)
			{
				where+="AND ";
			}
		}
		
		
		if (where.endsWith("AND "))
		{
			where=where.substring(0,where.lastIndexOf("AND "));
		}

		String consulta = "SELECT element FROM PersonaJuridica element "+ where;

		if (filtre.getOrdenacio()!=null && !"".equalsIgnoreCase(filtre.getOrdenacio()))
		{
			String direccio = "asc";
			if (filtre.getDireccio()!=null)
			{
				if ("desc".equals(filtre.getDireccio().toLowerCase()))
				{
					direccio = "desc";
				}
			}
			// Besides "cognom1", the key "cif" maps to the CIF property; other keys go through the
			// identifier check as property names.
			if (filtre.getOrdenacio().equalsIgnoreCase("cognom1"))
			{
				consulta+=" ORDER BY element.cognoms "+direccio;
			}
			else if (filtre.getOrdenacio().equalsIgnoreCase("cif"))
			{
				consulta+=" ORDER BY element.CIF "+direccio;
			}
			else
			{
				consulta+=" ORDER BY element."+comprovaIdentificador(filtre.getOrdenacio())+" "+direccio;
			}
		}
		return getTipicDAOHibernate().getElementsFromQuery(consulta, parametres, filtre.getPrimerRegistre(),
				filtre.getNumeroResultats());
	}
	
	//Persones Jurídiques
	public int getPersonesJuridiquesCount(Filtre filtre)
	{
		HashMap parametres = new HashMap();
		String where = "";
		int countParametres = getParametresNoNuls(filtre.getParametres());

		if (countParametres>0)
		{
			where+="WHERE ";
		}

		if (filtre.getParametres().get("partNom")!=null &&
				!"".equals(filtre.getParametres().get("partNom")))
		{
			where+="lower(element.nom) LIKE :partNom ";
			parametres.put("partNom", "%" + ( ((String)filtre.getParametres().get("partNom")).toLowerCase() ) +"%");
			countParametres--;
			if (countParametres>0)
			{
				where+="AND ";
			}
		}
		
		if (filtre.getParametres().get("nomSencer")!=null &&
				!"".equals(filtre.getParametres().get("nomSencer")))
		{
			where+="lower(element.nom) LIKE :nomSencer ";
			parametres.put("nomSencer", ( ((String)filtre.getParametres().get("nomSencer")).toLowerCase() ));
			countParametres--;
			if (countParametres>0)
			{
				where+="AND ";
			}
		}
		
		if (filtre.getParametres().get("IdOrg")!=null &&
				!"".equals(filtre.getParametres().get("IdOrg")))
		{
			parametres.put("IdOrg", filtre.getParametres().get("IdOrg"));
			where+="element.idString IN (SELECT ppo.persona.idString FROM PersonaPerOrganitzacio AS ppo WHERE ppo.organitzacio.idString=:IdOrg) ";
			countParametres--;
			if (countParametres>0)
			{
				where+="AND ";
			}
		}

		List<String> organitzacionsPermis_v = (List<String>) filtre.getParametres().get("idorganitzacionsambpermis_v");
		if (organitzacionsPermis_v!=null && organitzacionsPermis_v.size()>0)
			{
				String idsOrgs = "";
				for (int i=0;i<organitzacionsPermis_v.size();i++)
				{
					idsOrgs+="\'"+organitzacionsPermis_v.get(i)+"\'";
					if (i+1<organitzacionsPermis_v.size())
					{
						idsOrgs+=",";
					}
				}
				where+="element.idString IN (SELECT ppo.persona.idString FROM PersonaPerOrganitzacio AS ppo " +
						"WHERE ppo.organitzacio.idString IN ("+idsOrgs+")) ";
				countParametres--;
				if (countParametres>0)
				{
					where+="AND ";
				}
			}

		List<Organitzacio> organitzacions= (List<Organitzacio>) filtre.getParametres().get("organitzacions");
		if (organitzacions!=null && organitzacions.size()>0)
		{
			String idsOrgs = "";
			for (int i=0;i<organitzacions.size();i++)
			{
				idsOrgs+="\'"+organitzacions.get(i).getIdString()+"\'";
				if (i+1<organitzacions.size())
				{
					idsOrgs+=",";
				}
			}
			where+="element.idString IN (SELECT ppo.persona.idString FROM PersonaPerOrganitzacio AS ppo " +
					"WHERE ppo.organitzacio.idString IN ("+idsOrgs+")) ";
			countParametres--;
			if (countParametres>0)
			{
				where+="AND ";
			}
		}
		
		
		if (where.endsWith("AND "))
		{
			where=where.substring(0,where.lastIndexOf("AND "));
		}

		String consulta = "SELECT COUNT(element) FROM PersonaJuridica element "+ where;
		List resultats = getTipicDAOHibernate().getElementsFromQuery(consulta, parametres);
		// Unlike the physical-person count, a null result from the helper yields 0 here.
		if (resultats == null)
		{
			return 0;
		}
		else
		{
			return ((Long)resultats.get(0)).intValue();
		}
	}		
        
	public List<Tecnic> getTecnicsMultiplesOrgs(String cadenaOrgs)
	{
	    // The inner join on organitzacions is created even without a filter, so with no string the
	    // result is every technician linked to at least one organisation, with no active-flag
	    // condition.
	    Criteria criteria = getSession().createCriteria(Tecnic.class);
            Criteria criteriaOrg = criteria.createCriteria("organitzacions");
            if (cadenaOrgs!=null && !"".equals(cadenaOrgs))
            {
                // The organisation ids are separated by underscores, so "A_B" becomes the IN list
                // [A, B].
                String orgs [] = cadenaOrgs.split("_");
                ArrayList crits = new ArrayList();
                if (orgs!=null)
                {
                    for (int i=0;i<orgs.length;i++)
                    {
                        crits.add(orgs[i]);
                    }
                }
		criteriaOrg.add(Restrictions.in("idString", crits));
            }        
            criteria.addOrder(Order.asc("nomUsuari"));
            // The join to several organisations can repeat a technician, so only distinct root
            // entities are kept.
            criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
            return criteria.list();
	}

    public List<Toponim> getToponimsDeMunicipi(String codiMunicipi)
    {
        Criteria criteria = getSession().createCriteria(Toponim.class);
        // Inner join to the municipality by its id string, with the place names returned in
        // alphabetical order.
        Criteria criteriaM = criteria.createCriteria("municipi");
        criteriaM.add(Restrictions.eq("idString", codiMunicipi));
        criteria.addOrder(Order.asc("toponim"));
        return criteria.list();
    }

        public String getSequenciaTesaure(String nomSequencia)
	{
            // An Oracle-style sequence call run as native SQL; the name passes the identifier
            // check first, and the next value comes back as a string, or null when no row is
            // returned.
            String consulta = "SELECT "+comprovaIdentificador(nomSequencia)+".nextval " +
                            "FROM DUAL";

            List elements = getTipicDAOHibernate().executeNativeSQL(consulta);
            if (elements!=null && elements.size()>0)
                return elements.get(0).toString();
            else
                return null;
        }
        

	public List getTaulesConsultaLimAdm()
        {
            // Returns every mapped row of that entity, without filter or order.
            Criteria criteria = getSession().createCriteria(TaulaConsultaLimitsAdministratius.class);
            return criteria.list();
        }

      /************* funcions consulta limits administratius ************************/
      private String getSentenciaResultatsConsultaLimAdm(Filtre filtreAPassar){
        // Builds native SQL for the table whose name is taula1 and taula2 joined together. For
        // example, taula1="A", taula2="B", idtaula1="7", sort "nomObjecte" and dir "desc" give
        // "SELECT * from AB WHERE idlimadm='7'  ORDER BY nomObjSipan desc".
        String taula1= (String)filtreAPassar.getParametres().get("taula1");
        String idtaula1 = (String)filtreAPassar.getParametres().get("idtaula1");
        String taula2= (String)filtreAPassar.getParametres().get("taula2");
    
        String sort = filtreAPassar.getOrdenacio();
        String dir = filtreAPassar.getDireccio();

        String consulta = "SELECT * from "+comprovaIdentificador(taula1+taula2);
        
        // Only two sort keys are recognised; null or any other value falls back to nomLimAdm, so
        // sort is never null after this.
        if(sort!=null && sort.equalsIgnoreCase("nomAmbit")){
            sort = "nomLimAdm";
        }else if(sort!=null && sort.equalsIgnoreCase("nomObjecte")){
            sort = "nomObjSipan";
        }else{
            sort = "nomLimAdm";
        }


        if(idtaula1!=null && !idtaula1.trim().equalsIgnoreCase("")){
            // cometes escapades per no trencar el literal SQL
            String where = " WHERE idlimadm='"+idtaula1.replace("'", "''")+"' ";

            consulta+=where;
        }

        if(sort!=null){
            String orderBy = " ORDER BY "+sort;
            consulta+=orderBy;
        }else{
            String orderBy = " ORDER BY nomLimAdm";
            consulta+=orderBy;

        }
        // The direction is appended only when it is asc or desc (any case); otherwise the database
        // default order applies.
        if(dir!=null && (dir.equalsIgnoreCase("asc") || dir.equalsIgnoreCase("desc"))){
            consulta+=" "+dir;
        }
        

        return consulta;
          
      }    
      public int getResultatsConsultaLimAdmCount(Filtre filtreAPassar){
          String consulta= this.getSentenciaResultatsConsultaLimAdm(filtreAPassar);
          // Runs the full unpaged statement and counts the rows in memory, so the count follows
          // the same table, filter and ordering as the paged query below.
          SQLQuery query = this.getSession().createSQLQuery(consulta);
          List results= query.list();
          return results.size();

          
      }   
public List getResultatsConsultaLimAdm(Filtre filtreAPassar){
        String consulta= this.getSentenciaResultatsConsultaLimAdm(filtreAPassar);

          SQLQuery query = this.getSession().createSQLQuery(consulta);
          // Paging is applied on the native query through the filter's first record and page size.
          query.setFirstResult(filtreAPassar.getPrimerRegistre());
          query.setMaxResults(filtreAPassar.getNumeroResultats());
          return query.list();
      }  
      

}
