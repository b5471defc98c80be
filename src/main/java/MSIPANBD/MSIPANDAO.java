package MSIPANBD;

import GUtilDAOHibernate.TipicDAOHibernate;

/**
 * DAO que obre la seva pròpia sessió i transacció.
 */
public interface MSIPANDAO extends SIPANDAO
{
	void initTransaction();
	void initSession();
	void closeSession();
	TipicDAOHibernate getTipicDAOHibernate();
	void setTipicDAOHibernate(TipicDAOHibernate DAO);
}
