/*
 * Hibernate access object behind the lock and log controllers and the geography lookups. Each
 * instance owns one session and one transaction. initTransaction must run first: it takes the
 * current session from SessionManagerHibernate, hands it to the wrapped TipicDAOHibernate and
 * begins the transaction on it. Queries, saves and deletes then run on that session until
 * commitTransaction or rollbackTransaction. Most reads build an HQL string with a map of named
 * parameters and pass both to the generic DAO. Paged table reads are forwarded to it unchanged.
 */
package TorvoVel;

import Excepcions.SystemException;

import Filtres.Filtre;

import GLimAdmObjOO.Comarca;
import GLimAdmObjOO.Municipi;
import GLimAdmObjOO.Provincia;

import GUtilDAOHibernate.SessionManagerHibernate;
import GUtilDAOHibernate.TipicDAOHibernate;

import MSIPANBD.BloquejadorObjectesBD;
import MSIPANBD.LogObjectesBD;
import MSIPANBD.MSIPANDAO;

import MSIPANBasicLog.GestorLog;

import MSIPANBasicObj.ObjecteSIPAN;
import MSIPANBasicObj.PersonaFisica;
import MSIPANBasicObj.PersonaJuridica;

import MSIPANGeneral.AreaOrganitzacio;
import MSIPANGeneral.FiltreSIPAN;
import MSIPANGeneral.Organitzacio;
import MSIPANGeneral.SessioSIPAN;
import MSIPANGeneral.Tecnic;
import MSIPANGeneral.Toponim;

import MSeguretatObj.Usuari;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Dao de l'aplicació per fer els accesos hibernate a BD.
 */
@Deprecated
public class MSIPANDAOHibernate implements MSIPANDAO {

    /**
     * Objecte DAO genèric de hibernate, es fan servir els seus mètodes, refinant
     * la seva funcionalitat en alguns casos.
     */
    private TipicDAOHibernate DAO;
    /**
     * Sessió única. Una instancia de Dao només pot tenir una sessió.
     */
    protected Session session;
    /**
     * Transaccio única. Usualment hi haurà només una transacció activa a
     * resultes d'una instancia de DAO.
     */
    private Transaction transaction;
    
    /**
     * Constructor.
     */
    public MSIPANDAOHibernate() {
        // The generic DAO starts with no session, and gets one only when initSession runs.
        setTipicDAOHibernate(new TipicDAOHibernate());
    }

    /**
     * Inicia la transacció i la sessió.
     */
    @Override
    public void initTransaction() {
        // initSession must come first, because beginTransaction is called on the session it
        // stores. commitTransaction and rollbackTransaction use the field set here, so calling
        // them before this line throws a NullPointerException.
        initSession();
        transaction = session.beginTransaction();
    }

    /**
     * Commita la transacció.
     */
    @Override
    public void commitTransaction() {
        // Commits but leaves the session open; closing it is the separate job of closeSession.
        transaction.commit();
    }

    /**
     * Reverteix la transacció perquè passi l'estat d'abans del seu start.
     * Això passa quan hi ha hagut algun problema durant les operacions
     * dins de la transacció.
     */
    @Override
    public void rollbackTransaction() {
        // Both controllers call this after a failed save or delete, and
        // ControladorBloqueigBDHibernate also calls it when there is no lock row to delete.
        transaction.rollback();
    }

    /**
     * Inicia la sessió amb el manager de sessions.
     */
    @Override
    public void initSession() {
        // The same session goes to the generic DAO, so queries made through getElementsFromQuery
        // join the transaction begun in initTransaction.
        session = SessionManagerHibernate.getInstance().currentSession();
        //finalment, passam la sessio al DAO de Hibernate
        DAO.setSession(session);
    }

    /**
     * Tanca la sessió amb el manager de sessions.
     */
    @Override
    public void closeSession() {
        // Flushes pending changes before closing; the session is closed even when the flush
        // fails. Does nothing when there is no session or it is already closed.
        if (session != null && session.isOpen()) {
            try {
                session.flush();
            } finally {
                SessionManagerHibernate.getInstance().closeSession();
                // Clears the generic DAO's reference, so it no longer holds the closed session.
                DAO.setSession(null);
            }
        }
    }

    @Override
    public BloquejadorObjectesBD getBloqueigBD(ObjecteSIPAN objSIPAN) {
        // The match is on the id string alone, not the class, so two objects of different classes
        // that both have the id "42" find the same lock row.
        String consulta = "SELECT element FROM BloquejadorObjectesBD AS element WHERE element.idObjecteBloquejat=:idObjecteSIPAN ";
        HashMap parametres = new HashMap();
        parametres.put("idObjecteSIPAN", objSIPAN.getIdString());
        // The generic DAO binds each map entry to the named parameter with the same key, here
        // :idObjecteSIPAN.
        List<BloquejadorObjectesBD> llista = DAO.getElementsFromQuery(consulta, parametres);
        // An empty result means the object is free; ControladorBloqueigBDHibernate reads null as
        // "create a new lock". With several rows, only the first is returned.
        if (llista.size() == 0) {
            return null;
        } else {
            return llista.get(0);
        }
    }

    @Override
    public ObjecteSIPAN load(ObjecteSIPAN objSIPAN) {
        // Loads by the runtime class of the argument and its id string, so the caller passes a
        // bare instance carrying only the id.
        return (ObjecteSIPAN) DAO.load(objSIPAN.getClass(), objSIPAN.getIdString());
    }

    @Override
    public void save(ObjecteSIPAN objSIPAN) throws SystemException {
        try {
            // saveOrUpdate inserts new objects and updates existing ones. A failure is logged and
            // rethrown as SystemException, and no rollback happens here, so the caller must roll
            // back, as both controllers do.
            DAO.saveOrUpdate(objSIPAN);
        } catch (Exception ex) {
            ex.printStackTrace();
            GestorLog.getInstance().getLogger().log(Level.SEVERE, "Error desant a la BD l'objecte SIPAN amb id " + objSIPAN.getIdString(), ex);
            throw new SystemException(ex);
        }
    }

    @Override
    public void saveSave(ObjecteSIPAN objSIPAN) throws SystemException {
        try {
            // Behaves exactly like save, including the logging and the wrapping of any failure.
            DAO.saveOrUpdate(objSIPAN);
        } catch (Exception ex) {
            ex.printStackTrace();
            GestorLog.getInstance().getLogger().log(Level.SEVERE, "Error desant a la BD l'objecte SIPAN amb id " + objSIPAN.getIdString(), ex);
            throw new SystemException(ex);
        }
    }

    @Override
    public void delete(ObjecteSIPAN objSIPAN) throws SystemException {
        try {
            // Failures are logged and wrapped as in save; rolling back is again left to the
            // caller.
            DAO.delete(objSIPAN);
        } catch (Exception ex) {
            GestorLog.getInstance().getLogger().log(Level.SEVERE, "Error eliminant de la BD l'objecte SIPAN amb id " + objSIPAN.getIdString(), ex);
            throw new SystemException(ex);
        }
    }

    @Override
    public void deleteBloqueig(BloquejadorObjectesBD bloquejador) throws SystemException {
        try {
            // Runs an HQL bulk delete directly on the session field rather than through the
            // generic DAO, so initSession must have run. It matches on the lock row's own
            // idString, and the count returned by executeUpdate is ignored.
            String hql = "delete from BloquejadorObjectesBD where idString = :id";
            Query query = session.createQuery(hql);
            query.setString("id", bloquejador.getIdString());
            query.executeUpdate();
        } catch (Exception ex) {
            GestorLog.getInstance().getLogger().log(Level.SEVERE, "Error eliminant de la BD l'objecte SIPAN amb id " + bloquejador.getIdString(), ex);
            throw new SystemException(ex);
        }
    }

    //de fet, creara una instancia de LogObjectesBD i cridara al save(log)
    @Override
    public void log(ObjecteSIPAN objSIPAN, String tipusObjecte, String operacio) throws SystemException {
        // Builds the same kind of row as ControladorLogBDHibernate.log, but the type name comes
        // from the caller instead of the object's class. This method neither begins nor commits a
        // transaction, so the caller must call initTransaction before it and commitTransaction
        // after it.
        LogObjectesBD log = new LogObjectesBD();
        log.setIdModul(SessioSIPAN.getInstance().getNomModul());
        log.setIdUsuari(SessioSIPAN.getInstance().getIdUsuari());
        log.setTipusObjecte(tipusObjecte);
        log.setIdObjecte(objSIPAN.getIdString());
        log.setOperacio(operacio);
        // Stays empty when the local address cannot be resolved, and the row is saved anyway.
        String IP = "";
        try{
                InetAddress ipIA = InetAddress.getLocalHost();
                IP = ipIA.getHostAddress();
        }catch (UnknownHostException ex){
                GestorLog.getInstance().getLogger().log(Level.SEVERE, "Impossible obtenir la IP de la màquina", ex);
        }
        log.setIP(IP);
        log.setTimestamp(null);
        // The row goes through save, so a failure arrives as SystemException with no rollback
        // done.
        save(log);
    }

    @Override
    public LogObjectesBD getLog(ObjecteSIPAN objSIPAN)  throws SystemException{
        // Sorting by timestamp descending makes the first element the latest entry for that id.
        // Only that one is returned, or null when the object has never been logged.
        String consulta="SELECT element FROM LogObjectesBD AS element WHERE element.idObjecte=:idObjecteSIPAN ORDER BY element.timestamp DESC";
        HashMap parametres = new HashMap();
        parametres.put("idObjecteSIPAN", objSIPAN.getIdString());
        List<LogObjectesBD> llista = DAO.getElementsFromQuery(consulta, parametres);
        if (llista.size()==0) {return null;}
        else return llista.get(0);
    }

    @Override
    public LogObjectesBD getLog(String tipusObjecte,String idObjecte)  throws SystemException{
        // Same as the query above, but both the id and the type must match. For example,
        // getLog(type, "42") ignores rows for id "42" that were logged under a different type.
        String consulta="SELECT element FROM LogObjectesBD AS element WHERE element.idObjecte=:idObjecteSIPAN AND element.tipusObjecte=:tipusObjecte ORDER BY element.timestamp DESC";
        HashMap parametres = new HashMap();
        parametres.put("tipusObjecte", tipusObjecte);
        parametres.put("idObjecteSIPAN", idObjecte);
        List<LogObjectesBD> llista = DAO.getElementsFromQuery(consulta, parametres);
        if (llista.size()==0) {return null;}
        else return llista.get(0);
    }

    @Override
    public TipicDAOHibernate getTipicDAOHibernate() {
        // Callers that use this reach the same session-bound instance the queries here use.
        return DAO;
    }

    @Override
    public void setTipicDAOHibernate(TipicDAOHibernate DAO) {
        // An instance set after initSession has no session until initSession runs again.
        this.DAO = DAO;
    }

    @Override
    public int sizeTaula(String nomTaula) {
        HashMap parametres = new HashMap();
        // nomTaula is put directly into the HQL, so it must be a mapped entity name, not a SQL
        // table name. count always returns exactly one row, a Long, which intValue narrows to int.
        String consulta = "SELECT count(element) FROM " + nomTaula + " AS element ";
        return ((Long) (getTipicDAOHibernate().getElementsFromQuery(consulta, parametres).get(0))).intValue();
    }


    /**
     * Obté una llista de municipis de totes les comarques, ordenada pel nom dels
     * municipis.
     * @return una llista de GLimAdmObjOO.Municipi amb tots els municipis de totes les comarques
     * ordenats pel nom.
     */
    @Override
    public List getMunicipis(){
        HashMap parametres = new HashMap();
        String consulta="SELECT element "
                + "FROM Municipi AS element "
                + "ORDER BY element.nom";
        // The map is empty because the query has no parameters; the generic DAO is still given
        // one.
        return (getTipicDAOHibernate().getElementsFromQuery(consulta,parametres));
    }

    @Override
    public List getComarques() {
        HashMap parametres = new HashMap();
        String consulta="SELECT element "
                + "FROM Comarca AS element "
                + "ORDER BY element.nom";
        // Same pattern as getMunicipis, over Comarca, sorted by name.
        return (getTipicDAOHibernate().getElementsFromQuery(consulta,parametres));
    }

    @Override
    public List getProvincies() {
        HashMap parametres = new HashMap();
        String consulta = "SELECT element "
                + "FROM Provincia AS element "
                + "ORDER BY element.nom";
        // Same pattern again, over Provincia, sorted by name.
        return (getTipicDAOHibernate().getElementsFromQuery(consulta, parametres));
    }

    @Override
    public List<Comarca> getComarquesDeProvincia(String codiProvincia) {
        HashMap parametres = new HashMap();
        parametres.put("codiProvincia", codiProvincia);
        // The WHERE clause on prov discards the rows the LEFT JOIN adds for comarques with no
        // province, so in practice only comarques linked to the given province code are returned.
        String consulta = "SELECT element "
                + "FROM Comarca AS element "
                + "LEFT JOIN element.provincies AS prov "
                + "WHERE prov.idString=:codiProvincia "
                + "ORDER BY element.nom";
        return (getTipicDAOHibernate().getElementsFromQuery(consulta, parametres));
    }

    @Override
    public List getMunicipisDeComarca(String codiComarca) {
        HashMap parametres = new HashMap();
        parametres.put("codiComarca", codiComarca);
        // element.comarca.idString is an implicit join through each municipi's comarca.
        String consulta = "SELECT element "
                + "FROM Municipi AS element "
                + "WHERE element.comarca.idString=:codiComarca "
                + "ORDER BY element.nom";
        return (getTipicDAOHibernate().getElementsFromQuery(consulta, parametres));
    }

    @Override
    public List getTotObjectesTaula(String nomObjecte) {
        // Passes the entity name straight to the generic DAO, which does all the work.
        return DAO.getTotObjectesTaula(nomObjecte);
    }

    @Override
    public List getTotObjectesTaula(String nomObjecte, int numPrimerRegistre, int maxNombreRegistres) {
        // The first-record index and the page size are passed through unchanged; this class does
        // no range checking.
        return DAO.getTotObjectesTaula(nomObjecte, numPrimerRegistre, maxNombreRegistres);
    }

    @Override
    public List getTotObjectesTaula(String nomObjecte, FiltreSIPAN filtre, int numPrimerRegistre, int maxNombreRegistres) {
        // The filter is passed along untouched; how it turns into conditions is up to the generic
        // DAO.
        return DAO.getTotObjectesTaula(nomObjecte, filtre, numPrimerRegistre, maxNombreRegistres);
    }

    @Override
    public int getElementsTaulaCount(String nomObjecte) {
        // Unlike sizeTaula, this count is done wholly by the generic DAO.
        return DAO.getElementsTaulaCount(nomObjecte);
    }

    @Override
    public List getTotObjectesTaula(String nomObj, String ordenacio, String dir, int startIndex, int numResults) {
        // Sort field, direction and page bounds all go to the generic DAO as they are.
        return DAO.getTotObjectesTaula(nomObj, ordenacio, dir, startIndex, numResults);
    }

    @Override
    public Usuari getUsuariPerNom(String nom) {
        return null;
    }

    @Override
    public List<Tecnic> getTecnics(String idArea) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Tecnic getTecnic(String cadena) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List getOrganitzacions() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Organitzacio getOrganitzacio(String abreuOrg) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<AreaOrganitzacio> getAreesOrganitzacions() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<AreaOrganitzacio> getAreesOrganitzacions(String abreuOrg) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<AreaOrganitzacio> getAreesOrganitzacions(int nivell) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<AreaOrganitzacio> getAreesOrganitzacions(String abreuOrg, int nivell) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public AreaOrganitzacio getAreaOrganitzacio(String abreuArea) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<Tecnic> getTecnics() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Municipi getMunicipi(String cadena) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Comarca getComarca(String cadena) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Provincia getProvincia(String cadena) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<PersonaFisica> getPersonesFisiques() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<PersonaJuridica> getPersonesJuridiques() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<PersonaFisica> getPersonesFisiques(Filtre filtre) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<PersonaJuridica> getPersonesJuridiques(Filtre filtre) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<Tecnic> getTecnicsMultiplesOrgs(String cadenaOrgs) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int getPersonesFisiquesCount(Filtre filtre) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int getPersonesJuridiquesCount(Filtre filtre) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<Toponim> getToponimsDeMunicipi(String codiMunicipi) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getSequenciaTesaure(String nomSequencia) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List getTaulesConsultaLimAdm() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int getResultatsConsultaLimAdmCount(Filtre filtreAPassar) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List getResultatsConsultaLimAdm(Filtre filtreAPassar) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
