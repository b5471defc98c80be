-- Esquema de SIPAN per a H2 en mode Oracle. S'executa a cada connexió nova, per això tot és IF NOT EXISTS.
CREATE TABLE IF NOT EXISTS BloquejadorObjectesBD (
	idString VARCHAR2(36) PRIMARY KEY,
	idModul VARCHAR2(255),
	idUsuari VARCHAR2(255),
	tipusObjecte VARCHAR2(255),
	idObjecteBloquejat VARCHAR2(255),
	IP VARCHAR2(64),
	moment TIMESTAMP(9) DEFAULT LOCALTIMESTAMP(9)
);
CREATE TABLE IF NOT EXISTS LogObjectesBD (
	idString VARCHAR2(36) PRIMARY KEY,
	idModul VARCHAR2(255),
	idUsuari VARCHAR2(255),
	tipusObjecte VARCHAR2(255),
	idObjecte VARCHAR2(255),
	operacio VARCHAR2(255),
	IP VARCHAR2(64),
	moment TIMESTAMP(9) DEFAULT LOCALTIMESTAMP(9)
);
CREATE TABLE IF NOT EXISTS Provincia (idString VARCHAR2(255) PRIMARY KEY, nom VARCHAR2(255));
CREATE TABLE IF NOT EXISTS Comarca (idString VARCHAR2(255) PRIMARY KEY, nom VARCHAR2(255));
CREATE TABLE IF NOT EXISTS ComarcaProvincia (
	comarca VARCHAR2(255) REFERENCES Comarca,
	provincia VARCHAR2(255) REFERENCES Provincia,
	PRIMARY KEY (comarca, provincia)
);
CREATE TABLE IF NOT EXISTS Municipi (idString VARCHAR2(255) PRIMARY KEY, nom VARCHAR2(255), comarca VARCHAR2(255) REFERENCES Comarca);
CREATE TABLE IF NOT EXISTS Usuari (idString VARCHAR2(255) PRIMARY KEY, nomUsuari VARCHAR2(255));
CREATE TABLE IF NOT EXISTS Organitzacio (idString VARCHAR2(255) PRIMARY KEY, nom VARCHAR2(255));
CREATE TABLE IF NOT EXISTS AreaOrganitzacio (
	idString VARCHAR2(255) PRIMARY KEY,
	nomArea VARCHAR2(255),
	organitzacio VARCHAR2(255) REFERENCES Organitzacio,
	idPeriode NUMBER(10)
);
CREATE TABLE IF NOT EXISTS Tecnic (
	idString VARCHAR2(255) PRIMARY KEY,
	nomUsuari VARCHAR2(255),
	actiuString CHAR(1),
	organitzacio VARCHAR2(255) REFERENCES Organitzacio
);
CREATE TABLE IF NOT EXISTS TecnicOrganitzacio (
	tecnic VARCHAR2(255) REFERENCES Tecnic,
	organitzacio VARCHAR2(255) REFERENCES Organitzacio,
	PRIMARY KEY (tecnic, organitzacio)
);
CREATE TABLE IF NOT EXISTS Toponim (idString VARCHAR2(255) PRIMARY KEY, toponim VARCHAR2(255), municipi VARCHAR2(255) REFERENCES Municipi);
CREATE TABLE IF NOT EXISTS Persona (
	idString VARCHAR2(255) PRIMARY KEY,
	tipus CHAR(1) NOT NULL,
	nom VARCHAR2(255),
	cognoms VARCHAR2(255),
	CIF VARCHAR2(20)
);
CREATE TABLE IF NOT EXISTS PersonaPerOrganitzacio (
	idString VARCHAR2(255) PRIMARY KEY,
	persona VARCHAR2(255) REFERENCES Persona,
	organitzacio VARCHAR2(255) REFERENCES Organitzacio
);
CREATE TABLE IF NOT EXISTS TaulaConsultaLimitsAdministratius (idString VARCHAR2(255) PRIMARY KEY, taula1 VARCHAR2(255), taula2 VARCHAR2(255));

-- Seqüència del tesaure (getSequenciaTesaure)
CREATE SEQUENCE IF NOT EXISTS SEQ_TESAURE;

-- Taula de consulta de límits administratius: els topònims de cada municipi. El seu nom és taula1+taula2.
CREATE VIEW IF NOT EXISTS MunicipiToponim AS
	SELECT m.idString AS idlimadm, m.nom AS nomLimAdm, t.toponim AS nomObjSipan
	FROM Municipi m JOIN Toponim t ON t.municipi = m.idString;
INSERT INTO TaulaConsultaLimitsAdministratius (idString, taula1, taula2)
	SELECT 'MunicipiToponim', 'Municipi', 'Toponim' FROM DUAL
	WHERE NOT EXISTS (SELECT 1 FROM TaulaConsultaLimitsAdministratius WHERE idString = 'MunicipiToponim');
